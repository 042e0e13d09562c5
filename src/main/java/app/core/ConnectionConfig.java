package app.core;

/**
 * Limits of a session's request queue.
 */
public final class ConnectionConfig {
    /** As many pending requests as the send queue's window. */
    public static final ConnectionConfig defaultConfig = new ConnectionConfig(ConnectorQueue.WINDOW);
    public final int maxPending;

    public ConnectionConfig(int maxPending) {
        this.maxPending = maxPending;
    }
}
