package app.core;

/**
 * The secondary state a ConnectionState makes for itself.
 */
public final class ConnectionStateB {
}
