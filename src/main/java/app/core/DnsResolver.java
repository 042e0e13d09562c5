/*
 * Resolves a connection target's host name to a list of addresses and records how the lookup went.
 * The static initializer builds both lookup back ends once, when the class loads: a
 * flag-configured resolver and a host cache whose kind is picked by flag 1260. resolveHost tries
 * these sources in order. When TestRun.isEndToEndTest() is true it tries an IPv6-only pick, then
 * the host cache for matching host names, then either the configured resolver or the platform
 * resolver. It then writes the requested name into every returned address. Each call runs inside a
 * trace scope that is closed on both success and failure.
 */
package app.core;

import java.lang.reflect.Field;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ultra.lite.mod.testing.TestRun;

public final class DnsResolver {
    /**
     * Built in the static block from flag-driven settings; resolveHost uses it only when flag 755
     * is on.
     */
    public static ConfigAdapterResolver resolverConfig;
    /**
     * Set in the static block to a ConfiguredHostCache for a recognised flag 1260 key, otherwise
     * to a DefaultHostCache.
     */
    public static HostCache resolver;

    public static List resolveHost(ConnectionTarget connectionTarget, AnalyticsLogger connectionParams) {
        try {
            Analytics.getClock();
            final TraceScope traceSection = new TraceScope(19922955);
            try {
                String hostname = connectionTarget.host.host;
                long startTime = PerfLogger.elapsedMillis();
                List<InetAddress> addresses = null;

                boolean isIpv6Network = TestRun.isEndToEndTest();
                lookup:
                {
                    // Only the first IPv6 address is kept, and breaking out of the labelled block
                    // skips both the cache and the phase-start event. With no IPv6 address a
                    // warning is logged and the normal path below runs.
                    if (isIpv6Network) {
                        InetAddress[] allLocalIps = InetAddress.getAllByName(hostname);
                        for (InetAddress inetAddress : allLocalIps) {
                            if (inetAddress instanceof Inet6Address) {
                                inetAddress.getHostAddress();
                                addresses = new ArrayList<>(Collections.singletonList(inetAddress));
                                break lookup;
                            }
                        }
                        DebugLog.warn("HostnameResolver", "No IPv6 found for: " + hostname);
                    }

                    HostCache dnsCache = resolver;
                    // The cache is consulted only for host names ending in the suffix tested here;
                    // a miss, an empty list or any other host leaves addresses null, so the
                    // resolver branch runs.
                    if (!hostname.endsWith(".facebook.com") || (addresses = dnsCache.lookup(hostname)) == null || addresses.isEmpty()) {
                        addresses = null;
                    }

                    // The phase-start event carries the cache outcome and the time taken before
                    // the cache lookup, and it is logged before any fallback lookup runs.
                    if (addresses != null) {
                        logDnsResolvePhaseStart(true, startTime, connectionParams);
                    } else {
                        logDnsResolvePhaseStart(false, startTime, connectionParams);
                        // Flag 755 picks the resolver built in the static block; otherwise the
                        // platform resolver returns every address and throws UnknownHostException
                        // when the name cannot be resolved.
                        if (FeatureFlags.isEnabled(755)) {
                            addresses = resolverConfig.lookup(hostname);
                        } else {
                            addresses = Arrays.asList(InetAddress.getAllByName(hostname));
                        }
                    }
                }

                // 将解析结果的 hostName 设为请求的主机名
                for (InetAddress address : addresses) {
                    try {
                        Field declaredField = InetAddress.class.getDeclaredField("hostName");
                        declaredField.setAccessible(true);
                        declaredField.set(address, hostname);
                    } catch (Exception e) {
                        // 设置失败时继续处理下一个地址
                        continue;
                    }
                }

                // On success the scope is closed here; on failure the catch closes it and swallows
                // any error from closing, so the original throwable is the one that propagates.
                traceSection.close();
                return addresses;
            } catch (Throwable th) {
                try {
                    traceSection.close();
                } catch (Throwable th2) {
                }
                throw th;
            }
        } catch (Throwable undeclared) {
            // Checked exceptions such as UnknownHostException reach the caller unchanged through
            // sneakyThrow, even though resolveHost declares none.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Adds the event to PerfTracker only when ModularityConfig has the DNS_RESOLVE_PHASE_START
     * flag; the map holds just the cache-hit boolean.
     */
    private static void logDnsResolvePhaseStart(boolean wasDnsResultCached, long startTimeMs, AnalyticsLogger connectionParams) {
        ModularityConfig pm = ModularityConfig.getInstance();
        if (pm.hasFlag(TraceEvent.DNS_RESOLVE_PHASE_START)) {
            HashMap durationInfo = new HashMap();
            durationInfo.put("wasDnsResultCached", Boolean.valueOf(wasDnsResultCached));
            PerfTracker.getInstance().addEvent(TraceEvent.DNS_RESOLVE_PHASE_START, startTimeMs, durationInfo, connectionParams);
        }
    }

    static {
        // The logger reads flag 756, and flag 1252 (default true) picks networkType DNS_IPV4, otherwise
        // DNS_ANY. Fallback is turned off, overriding the builder's default.
        DnsResolutionLogger logger = new DnsResolutionLogger(FeatureFlags.getInt(756, 0));
        // 确定查询用的 DNS 种类
        Integer applicableVersion = FeatureFlags.getBoolean(1252, true) ? Constants.DNS_IPV4 : Constants.DNS_ANY;

        ConfigHolder configHolder = Analytics.configHolder;
        ConfigAdapter adapter = new ConfigAdapter(configHolder);
        DnsResolverConfigBuilder builder = new DnsResolverConfigBuilder(adapter);
        builder.logger = logger;
        builder.shouldFallback = false;
        builder.networkType = applicableVersion;
        resolverConfig = new ConfigAdapterResolver(builder);

        // A value of -1 means no key is configured and skips the search. A value that matches no
        // HostCacheKey.key is reported as soft error 574 and leaves cacheKey null. For example, a
        // value with no matching constant is reported, and resolver then becomes a
        // DefaultHostCache.
        int keyValue = FeatureFlags.getInt(1260, -1);
        HostCacheKey cacheKey = null;
        if (keyValue != -1) {
            try {
                HostCacheKey[] values = HostCacheKey.values();
                int length = values.length;
                int i2 = 0;
                while (true) {
                    if (i2 >= length) {
                        break;
                    }
                    HostCacheKey candidate = values[i2];
                    if (candidate.key == keyValue) {
                        cacheKey = candidate;
                        break;
                    }
                    i2++;
                }
                if (cacheKey == null) {
                    throw new IllegalArgumentException("Unknown Key");
                }
            } catch (IllegalArgumentException e) {
                SoftErrorReporter.instance.report((short) 574, null, e);
            }
        }
        if (cacheKey != null) {
            resolver = new ConfiguredHostCache(cacheKey);
        } else {
            resolver = new DefaultHostCache();
        }
    }

    /**
     * Relies on generic erasure so any Throwable, checked or not, is rethrown as it is; it never
     * returns normally, and the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
