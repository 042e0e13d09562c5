package app.core;

/**
 * An upload task as the uploader's queue holds it.
 */
public final class UploadJob {
    public final UploadTask task;

    public UploadJob(UploadTask task) {
        this.task = task;
    }
}
