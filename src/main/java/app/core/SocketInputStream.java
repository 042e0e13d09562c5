package app.core;

import java.io.InputStream;
import java.io.InterruptedIOException;

/**
 * The input of a FakeSocket: no data ever arrives, so a read blocks until its thread is
 * interrupted.
 */
public final class SocketInputStream extends InputStream {
    public final FakeSocket socket;

    public SocketInputStream(FakeSocket socket) {
        this.socket = socket;
    }

    @Override
    public final int read() throws InterruptedIOException {
        synchronized (this) {
            try {
                while (true) {
                    wait();
                }
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
        }
    }
}
