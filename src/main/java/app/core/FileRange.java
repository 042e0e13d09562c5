package app.core;

/**
 * A local file that an upload sends: its path and its length in bytes.
 */
public final class FileRange {
    public final String path;
    public final long totalLength;

    public FileRange(String path, long totalLength) {
        this.path = path;
        this.totalLength = totalLength;
    }
}
