package app.core;

/**
 * A connection's state paired with the state of the connection it is compared with.
 */
public final class ConnectionStatus {
    public int state;
    public ConnectionStatus other;
}
