package app.core;

import java.net.InetAddress;
import java.util.List;

/**
 * One DNS resolution attempt: the host, where its addresses came from, the addresses (empty when
 * the attempt found none) and how long it took. previous is the attempt this one fell back from.
 */
public final class DnsResolution {
    public final String hostname;
    public final int source;
    private final List<InetAddress> addresses;
    public final long durationMs;
    public final DnsResolution previous;

    public DnsResolution(String hostname, int source, List<InetAddress> addresses, long durationMs, DnsResolution previous) {
        this.hostname = hostname;
        this.source = source;
        this.addresses = addresses;
        this.durationMs = durationMs;
        this.previous = previous;
    }

    public List<InetAddress> getAddresses() {
        return addresses;
    }
}
