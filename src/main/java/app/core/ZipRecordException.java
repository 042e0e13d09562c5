package app.core;

/**
 * A file that does not start with a zip local file header.
 */
public final class ZipRecordException extends Exception {
    public ZipRecordException(String message) {
        super(message);
    }
}
