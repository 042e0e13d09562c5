/*
 * Wraps a stream so each byte handed to the reader is added to the shared read counter, with
 * DataInputStream's typed reads on top.
 */
package app.core;

import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A connection's input stream that counts the bytes read into its HandlerContextImpl.
 */
public final class InputStreamWrapper extends DataInputStream {
    public InputStreamWrapper(InputStream stream, HandlerContextImpl handlerContext) {
        super(new FilterInputStream(stream) {
            @Override
            public int read() throws IOException {
                // End of stream, -1, adds nothing.
                int value = super.read();
                if (value >= 0) {
                    handlerContext.bytesRead.incrementAndGet();
                }
                return value;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                // Only positive counts are added: a read returning 3 of 8 requested bytes adds 3,
                // while -1 at end of stream or 0 adds nothing.
                int count = super.read(buffer, offset, length);
                if (count > 0) {
                    handlerContext.bytesRead.addAndGet(count);
                }
                return count;
            }
        });
    }
}
