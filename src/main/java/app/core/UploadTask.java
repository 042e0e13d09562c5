package app.core;

/**
 * The upload of one request.
 */
public final class UploadTask {
    public final UploadRequest request;

    public UploadTask(UploadRequest request) {
        this.request = request;
    }
}
