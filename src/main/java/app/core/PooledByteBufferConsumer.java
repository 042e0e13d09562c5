package app.core;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream that writes into an array of a BufferPool, moving to a bigger array as it
 * fills. toPooledByteBuffer hands the written bytes over as a PooledByteBuffer; the stream can't
 * be written after that, and close only gives back an array it still owns.
 */
public final class PooledByteBufferConsumer extends OutputStream {
    private final BufferPool pool;
    private byte[] array;
    private int count;

    public PooledByteBufferConsumer(BufferPool pool, int initialCapacity) {
        this.pool = pool;
        this.array = pool.get(Math.max(1, initialCapacity));
    }

    private void ensureOpen() throws IOException {
        if (this.array == null) {
            throw new IOException("stream closed");
        }
    }

    private void grow(int needed) {
        if (needed <= this.array.length) {
            return;
        }
        byte[] bigger = this.pool.get(Math.max(needed, this.array.length * 2));
        System.arraycopy(this.array, 0, bigger, 0, this.count);
        this.pool.release(this.array);
        this.array = bigger;
    }

    @Override
    public void write(int b) throws IOException {
        ensureOpen();
        grow(this.count + 1);
        this.array[this.count++] = (byte) b;
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        ensureOpen();
        if (offset < 0 || length < 0 || offset + length > bytes.length) {
            throw new ArrayIndexOutOfBoundsException(offset + length);
        }
        grow(this.count + length);
        System.arraycopy(bytes, offset, this.array, this.count, length);
        this.count += length;
    }

    public int size() {
        return this.count;
    }

    public PooledByteBuffer toPooledByteBuffer() {
        if (this.array == null) {
            throw new IllegalStateException("stream closed");
        }
        PooledByteBuffer buffer = new PooledByteBuffer(this.pool, this.array, this.count);
        this.array = null;
        return buffer;
    }

    @Override
    public void close() {
        if (this.array != null) {
            this.pool.release(this.array);
            this.array = null;
        }
    }
}
