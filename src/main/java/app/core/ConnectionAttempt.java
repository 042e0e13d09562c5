/*
 * Immutable record grouping the socket factory, the socket result and the resolved address used
 * for one connection attempt.
 */
package app.core;

public final class ConnectionAttempt {
    public final LiteSocketFactory connector;
    public final ComputedResult socket;
    public final ResolvedAddress uri;

    public ConnectionAttempt(LiteSocketFactory connector, ComputedResult socket, ResolvedAddress resolvedAddress) {
        this.connector = connector;
        this.socket = socket;
        this.uri = resolvedAddress;
    }
}
