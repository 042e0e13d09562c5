package app.core;

/**
 * The session's queue of requests for the gateway, under the limits of its config.
 */
public final class RequestQueue {
    public final ConnectionConfig config;

    public RequestQueue(ConnectionConfig config) {
        this.config = config;
    }
}
