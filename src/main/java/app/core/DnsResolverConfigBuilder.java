package app.core;

/**
 * Defaults are fallback on and networkType DNS_IPV4; DnsResolver overrides both.
 */
public final class DnsResolverConfigBuilder {
    public DnsResolutionLogger logger;
    public boolean shouldFallback = true;
    public Integer networkType = Constants.DNS_IPV4;
    public final FlagProvider flags;

    public DnsResolverConfigBuilder(FlagProvider flags) {
        this.flags = flags;
    }
}
