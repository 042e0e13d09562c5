package app.core;

import java.io.Closeable;

/**
 * Encoded bytes kept for a cache key, held through a reference to a PooledByteBuffer. A value is
 * valid until it is closed.
 */
public final class CacheValue implements Closeable {
    private final BufferReference bufferReference;

    public CacheValue(BufferReference bufferReference) {
        this.bufferReference = bufferReference;
    }

    public static boolean isValid(CacheValue value) {
        return value.bufferReference != null && value.bufferReference.isValid();
    }

    /** A value sharing this one's bytes, or null when this one is closed. */
    public CacheValue cloneOrNull() {
        BufferReference copy = this.bufferReference.cloneOrNull();
        return copy == null ? null : new CacheValue(copy);
    }

    /** True when both values hold references to the same buffer. */
    public boolean sameBytes(CacheValue other) {
        return other != null && this.bufferReference.sharesValueWith(other.bufferReference);
    }

    /** A copy of all the bytes. */
    public byte[] getBytes() {
        PooledByteBuffer buffer = (PooledByteBuffer) this.bufferReference.get();
        byte[] bytes = new byte[buffer.size()];
        buffer.read(0, bytes, 0, bytes.length);
        return bytes;
    }

    @Override
    public void close() {
        this.bufferReference.close();
    }
}
