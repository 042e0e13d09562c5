package app.core;

/**
 * Told how a ping ended: its result on success, an empty result on failure.
 */
public interface PingCallback {
    void onFailure(ImageInfo2 result);

    void onSuccess(ImageInfo2 result);
}
