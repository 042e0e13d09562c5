/*
 * Wraps another ComputedResult and forwards every interface call to it unchanged, including its
 * exceptions. It also carries the resolved address and whether the socket came from the early
 * socket, for whoever receives the handle. Nothing in this class reads those two fields.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A socket handed out with the address it was opened for and whether it came from the early socket. */
public final class SocketHandle implements ComputedResult {
    public final ComputedResult socket;
    /**
     * Not used by getUnresolvedAddress, which still asks the wrapped socket.
     */
    public final ResolvedAddress resolvedAddress;
    public final boolean fromEarlySocket;

    public SocketHandle(ComputedResult socket, ResolvedAddress resolvedAddress, boolean fromEarlySocket) {
        this.socket = socket;
        this.resolvedAddress = resolvedAddress;
        this.fromEarlySocket = fromEarlySocket;
    }

    @Override
    public final void close() throws IOException {
        socket.close();
    }

    @Override
    public final String getEarlyDataType() {
        return socket.getEarlyDataType();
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
        // Any SocketOptionException from the wrapped socket passes through as is.
        socket.setKeepAlive(keepAlive);
    }

    @Override
    public final void setTcpNoDelay(boolean noDelay) throws SocketOptionException {
        socket.setTcpNoDelay(noDelay);
    }

    @Override
    public final String getRemoteSocketAddress() {
        return socket.getRemoteSocketAddress();
    }

    @Override
    public final ConnectionKey getUnresolvedAddress() {
        // Comes from the wrapped socket (for SocketConnection, its key), not from resolvedAddress.
        return socket.getUnresolvedAddress();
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
