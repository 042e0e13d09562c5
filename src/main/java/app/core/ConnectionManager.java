package app.core;

/**
 * Restarts a gateway connection when asked. connectionState is the gateway state (the
 * TcpGatewayConnector codes: 0 idle, 1 connecting, 2 connected, 3 disconnected, 5 closed for good)
 * the manager saw last; a restart for that state (ConnectionRestartTask) reconnects only while the
 * gateway is still in it and neither connected, connecting nor closed, so a connection made or
 * closed in the meantime is left alone.
 */
public final class ConnectionManager {
    public final AbstractTcpGateway gateway;
    public volatile int connectionState;

    public ConnectionManager(AbstractTcpGateway gateway) {
        this.gateway = gateway;
        this.connectionState = gateway.getConnectionState();
    }

    /**
     * result is the outcome of the attempt that ended (e.g. Constants.FAILURE) and reason what
     * asked for the restart (e.g. Constants.RESTART_REASON); both are logged with the restart.
     */
    public void reconnect(int state, Integer result, Integer reason) {
        int current = gateway.getConnectionState();
        if (current == state && (current == 0 || current == 3)) {
            Logger.log("ConnectionManager", "reconnect from state %d, result %d, reason %d", state, result, reason);
            gateway.reconnect();
        }
        connectionState = gateway.getConnectionState();
    }
}
