/*
 * Adapts a plain java.net Socket to the ComputedResult interface, keeping the ConnectionKey it was
 * opened for. Most calls go straight to the socket. The two option setters turn the socket's
 * SocketException into SocketOptionException, so callers handle one IOException subtype for every
 * socket kind.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

/** A java.net socket (plain or TLS) opened for a gateway key. */
public final class SocketConnection implements ComputedResult {
    /**
     * Returned by getUnresolvedAddress as given; the socket's actual remote address is not
     * consulted there.
     */
    public final ConnectionKey key;
    public final Socket socket;

    public SocketConnection(ConnectionKey key, Socket socket) {
        this.key = key;
        this.socket = socket;
    }

    @Override
    public final void close() throws IOException {
        socket.close();
    }

    @Override
    public final String getEarlyDataType() {
        // A fixed marker string, the same for every instance, whatever the socket's state.
        return "NOT_FIZZ_SOCKET";
    }

    @Override
    public final boolean isClosed() {
        return socket.isClosed();
    }

    @Override
    public final boolean isConnected() {
        return socket.isConnected();
    }

    @Override
    public final void setKeepAlive(boolean keepAlive) throws SocketOptionException {
        try {
            socket.setKeepAlive(keepAlive);
        } catch (SocketException e) {
            throw new SocketOptionException(e);
        }
    }

    @Override
    public final void setTcpNoDelay(boolean noDelay) throws SocketOptionException {
        try {
            socket.setTcpNoDelay(noDelay);
        } catch (SocketException e) {
            throw new SocketOptionException(e);
        }
    }

    @Override
    public final String getRemoteSocketAddress() {
        // String.valueOf turns the null that an unconnected socket reports into the text "null",
        // so this never returns null.
        return String.valueOf(socket.getRemoteSocketAddress());
    }

    @Override
    public final ConnectionKey getUnresolvedAddress() {
        return key;
    }

    @Override
    public final InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    @Override
    public final OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }
}
