package app.core;

/**
 * The listener a ConnectionManager2 hands out: it knows the manager it belongs to.
 */
public final class ConnectionManagerListener {
    public final ConnectionManager2 manager;

    public ConnectionManagerListener(ConnectionManager2 manager) {
        this.manager = manager;
    }
}
