package app.core;

/**
 * A running media upload of the session (UploadRegistry keeps them by request id); cancel stops it.
 */
public interface MediaUploader {
    void cancel();
}
