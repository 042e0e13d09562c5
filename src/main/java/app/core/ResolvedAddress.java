package app.core;

import java.net.InetAddress;

/** A connection target with the address its host resolved to. */
public final class ResolvedAddress {
    public final ConnectionTarget connectionTarget;
    public final InetAddress address;

    public ResolvedAddress(ConnectionTarget connectionTarget, InetAddress address) {
        this.connectionTarget = connectionTarget;
        this.address = address;
    }
}
