package app.core;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Connects a socket to a host and port and hands it back connected; SocketProbeTask runs it as a
 * Callable, so the caller can bound the wait.
 */
public final class SocketProber {
    public Socket probe(Socket socket, String host, int port) throws IOException {
        socket.connect(new InetSocketAddress(host, port));
        return socket;
    }
}
