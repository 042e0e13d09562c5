package app.core;

/** Why a streaming fetch of an image id ended, as kept in the fetcher's record of finished ids. */
public enum FetchEndReason {
    DONE,
    NON_NUMBER_URI,
    CALLBACK_ONRESPONSE_EXCEPTION,
    ADD_DATA_OOB,
    REDIRECTED_TO_URL,
    TIMEOUT;
}
