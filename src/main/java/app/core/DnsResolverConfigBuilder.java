/*
 * Mutable settings bag handed to ConfigAdapterResolver: a logger, a fallback switch, a network
 * type and the flag source. Callers set fields directly after construction.
 */
package app.core;

public final class DnsResolverConfigBuilder {
    public DnsResolutionLogger logger;
    /**
     * Defaults used when a caller leaves the field untouched; DnsResolver sets both explicitly.
     */
    public boolean shouldFallback = true;
    public Integer networkType = Constants.ONE;
    public final FlagProvider flags;

    public DnsResolverConfigBuilder(FlagProvider flags) {
        this.flags = flags;
    }
}
