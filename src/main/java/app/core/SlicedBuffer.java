package app.core;

/**
 * A window of another buffer's array, from offset up to limit; clear() returns to that window.
 */
public final class SlicedBuffer extends ByteBufferWriter {
    public final int offset;
    public final int length;

    public SlicedBuffer(byte[] array, int offset, int limit) {
        super(array, offset, limit);
        this.offset = offset;
        this.length = limit - offset;
    }
}
