/*
 * Each write goes to the wrapped stream first and only then adds to handlerContext.bytesWritten,
 * so a write that throws adds nothing.
 */
package app.core;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A connection's output stream that counts the bytes written into its HandlerContextImpl.
 */
public final class OutputStreamWrapper extends FilterOutputStream {
    private final HandlerContextImpl handlerContext;

    public OutputStreamWrapper(OutputStream stream, HandlerContextImpl handlerContext) {
        super(stream);
        this.handlerContext = handlerContext;
    }

    @Override
    public void write(int value) throws IOException {
        out.write(value);
        handlerContext.bytesWritten.incrementAndGet();
    }

    /**
     * FilterOutputStream would otherwise split array writes into single write(int) calls.
     * write(byte[]) also ends here, so it is counted once by length.
     */
    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
        handlerContext.bytesWritten.addAndGet(length);
    }
}
