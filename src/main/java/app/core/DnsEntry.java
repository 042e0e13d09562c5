/*
 * Immutable pairing of a resolved InetAddress with an expiry time in milliseconds, with a toString
 * that prints both values.
 */
package app.core;

import java.net.InetAddress;

/**
 * An address together with its expiry time.
 */

public final class DnsEntry {
    public final InetAddress address;
    public final long expiryMillis;

    public DnsEntry(final InetAddress address, final long exp) {
        this.address = address;
        expiryMillis = exp;
    }

    @Override
    public String toString() {
        return "InetAddress (" + address + ", expiry: " + expiryMillis + " ms";
    }
}
