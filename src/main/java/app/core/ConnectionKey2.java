package app.core;

/**
 * Names the API that a connection result in a group belongs to.
 */
public final class ConnectionKey2 {
}
