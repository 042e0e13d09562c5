package app.core;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * The configured resolver DnsResolver uses when flag 755 is on. Once the server's config is on
 * (flags), it asks the system resolver for the addresses networkType names, before that for all of
 * the host's addresses. When an IPv4-only attempt finds none and shouldFallback is set, all the
 * addresses are asked for next. The attempts of each lookup are logged through the logger.
 */
public final class ConfigAdapterResolver {
    public final DnsResolutionLogger logger;
    public final boolean shouldFallback;
    public final Integer networkType;
    public final FlagProvider flags;

    public ConfigAdapterResolver(DnsResolverConfigBuilder builder) {
        this.logger = builder.logger;
        this.shouldFallback = builder.shouldFallback;
        this.networkType = builder.networkType;
        this.flags = builder.flags;
    }

    /**
     * The host's addresses in the system resolver's order; UnknownHostException when every attempt
     * found none.
     */
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        boolean ipv4Only = flags.isEnabled() && Constants.DNS_IPV4.equals(networkType);
        DnsResolution resolution = query(hostname, ipv4Only ? DnsSources.SYSTEM_IPV4 : DnsSources.SYSTEM, null);
        if (resolution.getAddresses().isEmpty() && ipv4Only && shouldFallback) {
            resolution = query(hostname, DnsSources.SYSTEM, resolution);
        }
        DnsResolutionLogger.logDnsResolution(logger, resolution);
        if (resolution.getAddresses().isEmpty()) {
            throw new UnknownHostException("No address found for " + hostname);
        }
        return resolution.getAddresses();
    }

    /** One attempt; a host the system cannot resolve gives an empty address list. */
    private static DnsResolution query(String hostname, int source, DnsResolution previous) {
        long start = MonotonicClock.INSTANCE.now();
        List<InetAddress> addresses = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(hostname)) {
                if (source == DnsSources.SYSTEM || address instanceof Inet4Address) {
                    addresses.add(address);
                }
            }
        } catch (UnknownHostException e) {
            // An unknown host leaves the attempt without addresses.
        }
        return new DnsResolution(hostname, source, addresses, MonotonicClock.INSTANCE.now() - start, previous);
    }
}
