package app.core;

/**
 * The gateway's start with a session listening: connects from the session's thread, with the
 * attempt count reset.
 */
public final class StartTask implements Runnable {
    public final GatewayConnection connection;

    public StartTask(GatewayConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        ActiveSession session = connection.listener;
        if (session != null) {
            new ConnectingTask(session, true).run();
        }
    }
}
