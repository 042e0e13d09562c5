package app.core;

/**
 * Brings the gateway connection back when it is neither connected nor connecting: after a pause
 * that asked for it, or when its timer fires.
 */
public final class AsyncSessionTask implements Runnable {
    public final GatewayConnection connection;
    public final boolean requested;

    public AsyncSessionTask(GatewayConnection connection, boolean requested) {
        this.connection = connection;
        this.requested = requested;
    }

    @Override
    public final void run() {
        if (requested) {
            connection.asyncSessionRequested = false;
        }
        AbstractTcpGateway gateway = connection.connection;
        if (gateway != null && !connection.isActive()) {
            gateway.reconnect();
        }
    }
}
