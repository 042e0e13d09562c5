package app.core;

/**
 * The keep-alive of one gateway connection.
 */
public final class Heartbeat {
    public final AbstractTcpGateway gateway;

    public Heartbeat(AbstractTcpGateway gateway) {
        this.gateway = gateway;
    }
}
