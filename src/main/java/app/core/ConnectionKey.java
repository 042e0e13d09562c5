package app.core;

/** A gateway host and port. */
public final class ConnectionKey {
    public final String host;
    public final int port;

    public ConnectionKey(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }

    /** Whether the host is a dogfood VIP; matches leaves it out. */
    public boolean dogfoodVip;

    /** The same host and port. */
    public boolean matches(ConnectionKey other) {
        return other != null && port == other.port && host.equals(other.host);
    }
}
