package app.core;

/**
 * The Play services API a client connects to.
 */
public final class ConnectionEndpoint {
}
