package app.core;

/**
 * The app's media services: the listed media files and the uploader.
 */
public final class AppServices {
    private final MediaFileStore mediaStore = new MediaFileStore();
    private final Uploader uploader = new Uploader();

    public MediaFileStore getMediaStore() {
        return mediaStore;
    }

    public Uploader getUploader() {
        return uploader;
    }
}
