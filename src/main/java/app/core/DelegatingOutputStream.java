package app.core;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Forwards write(byte[], int, int) to the delegate's block write. */
public class DelegatingOutputStream extends FilterOutputStream {

    public DelegatingOutputStream(OutputStream delegate) {
        super(delegate);
    }

    /**
     * FilterOutputStream's own version writes one byte at a time; this passes the whole range in
     * one call.
     */
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // Bounds checking is left to the delegate.
        this.out.write(b, off, len);
    }
}
