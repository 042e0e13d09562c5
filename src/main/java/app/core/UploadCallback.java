package app.core;

/**
 * Where the outcome of a media upload goes: the app context the upload was asked in.
 */
public final class UploadCallback {
    public final AppContext context;

    public UploadCallback(AppContext context) {
        this.context = context;
    }
}
