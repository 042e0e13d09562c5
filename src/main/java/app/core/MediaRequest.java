package app.core;

/**
 * What the media picker is opened for: the MIME type of the media to pick (such as "image/*"),
 * whether several may be picked, and the request code the picked media come back under.
 */
public final class MediaRequest {
    public final String mimeType;
    public final boolean allowMultiple;
    public final int requestCode;

    public MediaRequest(String mimeType, boolean allowMultiple, int requestCode) {
        this.mimeType = mimeType;
        this.allowMultiple = allowMultiple;
        this.requestCode = requestCode;
    }
}
