package app.core;

import java.io.Closeable;

/**
 * Immutable bytes held in an array of a BufferPool; close gives the array back to the pool, after
 * which the buffer can't be read.
 */
public final class PooledByteBuffer implements Closeable {
    private final BufferPool pool;
    private byte[] array;
    private final int size;

    public PooledByteBuffer(BufferPool pool, byte[] array, int size) {
        this.pool = pool;
        this.array = array;
        this.size = size;
    }

    public int size() {
        return this.size;
    }

    /** Copies length bytes from offset into target at targetOffset. */
    public synchronized void read(int offset, byte[] target, int targetOffset, int length) {
        if (this.array == null) {
            throw new IllegalStateException("buffer closed");
        }
        if (offset < 0 || offset + length > this.size) {
            throw new ArrayIndexOutOfBoundsException(offset + length);
        }
        System.arraycopy(this.array, offset, target, targetOffset, length);
    }

    public synchronized boolean isClosed() {
        return this.array == null;
    }

    @Override
    public synchronized void close() {
        if (this.array != null) {
            this.pool.release(this.array);
            this.array = null;
        }
    }
}
