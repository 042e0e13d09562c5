package app.core;

/**
 * The outcome of a connection check: the gateway key to use, whether it may be used now, and what
 * to run once the connection is set up with it.
 */
public final class PendingConnect {
    public final ConnectionKey key;
    public final boolean ready;
    public final Runnable callback;

    public PendingConnect(ConnectionKey key, boolean ready, Runnable callback) {
        this.key = key;
        this.ready = ready;
        this.callback = callback;
    }
}
