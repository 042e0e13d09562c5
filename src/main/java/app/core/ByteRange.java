package app.core;

/**
 * A range of byte positions, from start up to end (exclusive).
 */
public final class ByteRange {
    public final long start;
    public final long end;

    public ByteRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long length() {
        return end - start;
    }
}
