package app.core;

/**
 * One way to reach the gateway that a connector tries: the resolved address to open a socket to.
 */
public final class Route {
    public final ResolvedAddress address;

    public Route(ResolvedAddress address) {
        this.address = address;
    }
}
