/*
 * Holds one cache entry header. It is filled from a CursorReader by reading the key, then the
 * length, then the offset, in that order.
 */
package app.core;

public final class CacheEntryHeader {
    public final String key;
    public final long length;
    public final long offset;

    public CacheEntryHeader(CursorReader cursorReader) {
        this.key = (String) cursorReader.readKey();
        this.length = cursorReader.readLength();
        this.offset = cursorReader.readOffset();
    }
}
