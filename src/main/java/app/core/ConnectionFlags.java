package app.core;

/**
 * Immutable bundle of two flags and a connection state payload, set once in the constructor.
 */
public final class ConnectionFlags {
    public final boolean enabled;
    public final boolean retained;
    public final ConnectionState2 payload;

    public ConnectionFlags(boolean enabled, boolean retained, ConnectionState2 payload) {
        this.enabled = enabled;
        this.retained = retained;
        this.payload = payload;
    }
}
