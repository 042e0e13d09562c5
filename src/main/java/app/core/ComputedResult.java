package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** An open gateway socket: its streams, its state, and the address it was opened for. */
public interface ComputedResult {
    void close() throws IOException;

    String getEarlyDataType();

    boolean isClosed();

    boolean isConnected();

    void setKeepAlive(boolean keepAlive) throws SocketOptionException;

    void setTcpNoDelay(boolean noDelay) throws SocketOptionException;

    String getRemoteSocketAddress();

    ConnectionKey getUnresolvedAddress();

    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;
}
