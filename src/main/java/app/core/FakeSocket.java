/*
 * Presents an already resolved address as a socket that always reports itself connected and never
 * closed. close and the keep-alive and no-delay setters do nothing. Address queries read from the
 * stored ResolvedAddress, and each stream getter builds a new SocketInputStream or
 * SocketOutputStream around this object.
 */
package app.core;

import java.io.InputStream;
import java.io.OutputStream;

public final class FakeSocket implements ComputedResult {
    private ResolvedAddress connection;

    public FakeSocket(ResolvedAddress resolvedAddress) {
        this.connection = resolvedAddress;
    }

    @Override
    public final void close() {
    }

    @Override
    public final String getEarlyDataType() {
        return "NOT_FIZZ_SOCKET";
    }

    @Override
    public final boolean isClosed() {
        return false;
    }

    @Override
    public final boolean isConnected() {
        return true;
    }

    @Override
    public final void setKeepAlive(boolean keepAlive) {
    }

    @Override
    public final void setTcpNoDelay(boolean noDelay) {
    }

    @Override
    public final String getRemoteSocketAddress() {
        return this.connection.address.toString();
    }

    @Override
    public final ConnectionKey getUnresolvedAddress() {
        // Returns the host of the connection target, not the resolved address that
        // getRemoteSocketAddress formats.
        return this.connection.connectionTarget.host;
    }

    @Override
    public final InputStream getInputStream() {
        return new SocketInputStream(this);
    }

    @Override
    public final OutputStream getOutputStream() {
        return new SocketOutputStream(this);
    }
}
