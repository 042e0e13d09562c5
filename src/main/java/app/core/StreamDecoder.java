package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Copies a stream to its end into an output stream through a temporary array of its pool. A read
 * or write failure comes out as UncheckedIOException.
 */
public final class StreamDecoder {
    private final BufferPool pool;
    private final int chunkSize;

    public StreamDecoder(BufferPool pool, int chunkSize) {
        this.pool = pool;
        this.chunkSize = chunkSize;
    }

    /** Returns the number of bytes copied. */
    public long decode(InputStream in, OutputStream out) {
        byte[] chunk = this.pool.get(this.chunkSize);
        long total = 0;
        try {
            int n;
            while ((n = in.read(chunk, 0, chunk.length)) != -1) {
                out.write(chunk, 0, n);
                total += n;
            }
            return total;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            this.pool.release(chunk);
        }
    }
}
