package app.core;

/**
 * A media file that has no track a transcode can read.
 */
public final class MediaSourceException extends Exception {
    public MediaSourceException(String message) {
        super(message);
    }
}
