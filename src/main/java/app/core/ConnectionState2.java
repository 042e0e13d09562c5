package app.core;

/**
 * The state a ConnectionFlags carries with its two flags.
 */
public final class ConnectionState2 {
}
