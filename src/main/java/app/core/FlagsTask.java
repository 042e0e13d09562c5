package app.core;

/**
 * Passes the connection's flags byte on to the listening session.
 */
public final class FlagsTask implements Runnable {
    public final GatewayConnection connection;
    public final byte flags;

    public FlagsTask(GatewayConnection connection, byte flags) {
        this.connection = connection;
        this.flags = flags;
    }

    @Override
    public final void run() {
        ActiveSession session = connection.listener;
        SessionEventDispatcher callbacks = session == null ? null : session.callbacks;
        if (callbacks != null) {
            callbacks.onFlags(false, false, flags);
        }
    }
}
