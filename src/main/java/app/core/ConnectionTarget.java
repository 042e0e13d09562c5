package app.core;

/** The gateway address a connection attempt goes to, and which attempt it is. */
public final class ConnectionTarget {
    public final ConnectionKey host;
    public final int attempt;

    public ConnectionTarget(ConnectionKey host, int attempt) {
        this.host = host;
        this.attempt = attempt;
    }

    /** How long a connect to this target may take; the timeout policy's start value unless set. */
    public int timeoutMillis = TimeoutPolicy.DEFAULT_START_TIMEOUT;
}
