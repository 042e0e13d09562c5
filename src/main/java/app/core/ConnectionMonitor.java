package app.core;

/**
 * Holds the last measured state of the connection.
 */
public final class ConnectionMonitor {
    public volatile ConnectionInfo current;
}
