/*
 * Copies every write and flush to a fixed array of streams, in array order. Any IOException from
 * one of them makes the object close all streams and mark itself closed before rethrowing, and
 * later writes then fail with an IOException. close() closes all streams and passes on the first
 * close failure unchecked.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

public final class MultiOutputStream extends OutputStream {
    public boolean closed;
    public final OutputStream[] streams;

    public MultiOutputStream(OutputStream ...streamArr) {
        // Keeps the varargs array as given; with no streams, writes and flush do nothing.
        this.streams = streamArr;
    }

    /**
     * Tries to close every stream even after earlier failures and returns the first IOException,
     * so later ones are dropped; returns null when all close without error.
     */
    private IOException closeAll() {
        this.closed = true;
        IOException iOException = null;
        for (int i = 0; i < this.streams.length; i++) {
            try {
                this.streams[i].close();
            } catch (IOException e) {
                if (iOException == null) {
                    iOException = e;
                }
            }
        }
        return iOException;
    }

    @Override
    public final void close() {
        try {
            try {
                // The finally block makes closeAll run even if the superclass close throws.
                super.close();
            } finally {
                IOException closeError = closeAll();
                if (closeError != null) {
                    throw closeError;
                }
            }
        } catch (Throwable throwable) {
            // close() declares no exceptions, so checked ones are passed on unchecked
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void flush() throws IOException {
        // Unlike the write methods, flush does not check the closed flag.
        int i = 0;
        while (true) {
            OutputStream[] outputStreamArr = this.streams;
            if (i < outputStreamArr.length) {
                try {
                    outputStreamArr[i].flush();
                    i++;
                } catch (IOException e) {
                    closeAll();
                    throw e;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public final void write(int b) throws IOException {
        if (this.closed) {
            throw new IOException("This OutputStream can no longer be used if an exception was thrown or if is already closed");
        }
        int i2 = 0;
        while (true) {
            OutputStream[] outputStreamArr = this.streams;
            if (i2 < outputStreamArr.length) {
                try {
                    // Streams before a failing one have already received the byte when closeAll
                    // runs.
                    outputStreamArr[i2].write(b);
                    i2++;
                } catch (IOException e) {
                    closeAll();
                    throw e;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {
        if (this.closed) {
            throw new IOException("This OutputStream can no longer be used if an exception was thrown or if is already closed");
        }
        int i3 = 0;
        while (true) {
            OutputStream[] outputStreamArr = this.streams;
            if (i3 < outputStreamArr.length) {
                try {
                    // Each stream gets the same buffer slice; a failure midway leaves earlier
                    // streams with data that later ones never got.
                    outputStreamArr[i3].write(buffer, offset, length);
                    i3++;
                } catch (IOException e) {
                    closeAll();
                    throw e;
                }
            } else {
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
