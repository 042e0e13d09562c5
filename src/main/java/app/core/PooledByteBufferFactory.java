/*
 * Builds pooled byte buffers from the pool, either by running the decoder over an input stream or
 * by copying a byte array, with the given length as the consumer's size. In both paths the
 * consumer is closed in finally after its contents are converted, and also when the conversion
 * fails.
 */
package app.core;

import com.google.common.base.Throwables;

import java.io.IOException;
import java.io.InputStream;

public final class PooledByteBufferFactory {
    public final BufferPool pool;
    public final StreamDecoder decoder;

    public PooledByteBufferFactory(BufferPool bufferPool, StreamDecoder streamDecoder) {
        this.pool = bufferPool;
        this.decoder = streamDecoder;
    }

    public final PooledByteBuffer newByteBuffer(InputStream inputStream, int length) {
        PooledByteBufferConsumer consumer = new PooledByteBufferConsumer(this.pool, length);
        try {
            this.decoder.decode(inputStream, consumer);
            return consumer.toPooledByteBuffer();
        } finally {
            consumer.close();
        }
    }

    public final PooledByteBuffer newByteBuffer(byte[] bytes) {
        PooledByteBufferConsumer pooledByteBufferConsumer = new PooledByteBufferConsumer(this.pool, bytes.length);
        try {
            pooledByteBufferConsumer.write(bytes, 0, bytes.length);
            return pooledByteBufferConsumer.toPooledByteBuffer();
        } catch (IOException e) {
            // A checked write failure is rethrown unchecked through Guava.
            throw Throwables.propagate(e);
        } finally {
            pooledByteBufferConsumer.close();
        }
    }
}
