package app.core;

/** Whether a socket can be used: present, connected and not closed. */
public final class SocketValidator {
    public static boolean isValid(ComputedResult socket) {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }
}
