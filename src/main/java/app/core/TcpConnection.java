/*
 * Wraps a socket connection to the server together with the unresolved address it was opened for.
 * Objects are made only through create, which also turns on TCP no-delay and keep-alive. The
 * constructor prefers the address attached to the socket, warns when it differs from the fallback
 * value the caller passed, and reports an error and uses the fallback when the socket has none.
 */
package app.core;

import java.io.OutputStream;

/**
 * 我们到服务器的 socket 连接上的绑定类。
 */
public final class TcpConnection {
    /**
     * Neither stream is set in the code shown here; they start as null.
     */
    public OutputStream outputStream;
    public OutputStream wrappedOutputStream;
    public final ComputedResult socket;
    public final ConnectionKey unresolvedAddress;

    /**
     * Each socket option is set on its own; a failure is reported as a soft error and the
     * connection is still returned.
     */
    public static TcpConnection create(ComputedResult socket, ConnectionKey unresolvedSocketAddress) {
        TcpConnection connection = new TcpConnection(socket, unresolvedSocketAddress);
        try {
            socket.setTcpNoDelay(true);
        } catch (SocketOptionException e) {
            SoftErrorReporter.instance.report((short) 292, null, e);
        }
        try {
            socket.setKeepAlive(true);
        } catch (SocketOptionException e) {
            SoftErrorReporter.instance.report((short) 369, null, e);
        }
        return connection;
    }

    private TcpConnection(ComputedResult socket, ConnectionKey unresolvedSocketAddress) {
        this.socket = socket;
        // The socket's own address wins over the passed value whenever the socket carries one.
        if (socket.getUnresolvedAddress() != null) {
            this.unresolvedAddress = socket.getUnresolvedAddress();
            // A mismatch only produces a warning; the socket's address is kept either way.
            if (!this.unresolvedAddress.matches(unresolvedSocketAddress)) {
                DebugLog.warn("TcpConnectionNative", "Unresolved socket address differs from fallback value");
            }
            // The dogfoodVip field is compared separately and also only warns.
            if (this.unresolvedAddress.dogfoodVip != unresolvedSocketAddress.dogfoodVip) {
                DebugLog.warn("TcpConnectionNative", "Dogfood VIP differs from fallback value");
                return;
            }
            return;
        }
        // A socket with no attached address is logged as an error, but construction goes on with
        // the fallback so the connection stays usable.
        DebugLog.error("TcpConnectionNative", new RuntimeException("Socket must be annotated with matching UnresolvedSocketAddress"), "Socket must be annotated with matching UnresolvedSocketAddress");
        this.unresolvedAddress = unresolvedSocketAddress;
    }
}
