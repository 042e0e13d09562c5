package core;

/**
 * What a cache entry holds: the full length of the resource in bytes and its content type.
 */
public final class EntryInfo {
    public final long length;
    public final String mimeType;

    public EntryInfo(long length, String mimeType) {
        this.length = length;
        this.mimeType = mimeType;
    }
}
