package app.core;

/**
 * The session's current request queue, replaced when the session state is reset.
 */
public final class RequestQueueHolder {
    public volatile RequestQueue queue = new RequestQueue(ConnectionConfig.defaultConfig);
}
