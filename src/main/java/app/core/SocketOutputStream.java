/*
 * OutputStream tied to a FakeSocket, which it keeps in a public field.
 */
package app.core;

import java.io.OutputStream;

public final class SocketOutputStream extends OutputStream {
    public final FakeSocket socket;

    public SocketOutputStream(FakeSocket fakeSocket) {
        this.socket = fakeSocket;
    }

    /**
     * Each written byte is ignored; nothing is buffered or forwarded.
     */
    @Override // java.io.OutputStream
    public final void write(int i) {
    }
}
