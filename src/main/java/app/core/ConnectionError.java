package app.core;

/**
 * Fails a group of connections when at least one of them did not connect.
 */
public final class ConnectionError extends Exception {
}
