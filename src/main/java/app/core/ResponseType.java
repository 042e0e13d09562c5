package app.core;

/**
 * How a video is uploaded: transcoded in segments, transcoded whole, or sent as it is.
 */
public enum ResponseType {
    SEGMENTED_TRANSCODE,
    NON_SEGMENTED_TRANSCODE,
    RAW
}
