package app.core;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The host cache flag 1260 selects: saved addresses expire the key's ttlMillis after their save,
 * and lookup gives only those not yet expired.
 */
public final class ConfiguredHostCache implements HostCache {
    public final HostCacheKey key;
    private final ConcurrentHashMap<String, List<DnsEntry>> entries = new ConcurrentHashMap<>();

    public ConfiguredHostCache(HostCacheKey key) {
        this.key = key;
    }

    @Override
    public List<InetAddress> lookup(String hostname) {
        List<DnsEntry> saved = entries.get(hostname);
        if (saved == null) {
            return null;
        }
        long now = MonotonicClock.INSTANCE.now();
        List<InetAddress> addresses = new ArrayList<>();
        for (DnsEntry entry : saved) {
            if (entry.expiryMillis > now) {
                addresses.add(entry.address);
            }
        }
        return addresses;
    }

    @Override
    public void save(String hostname, List<InetAddress> addresses) {
        long expiry = MonotonicClock.INSTANCE.now() + key.ttlMillis;
        List<DnsEntry> saved = new ArrayList<>();
        for (InetAddress address : addresses) {
            saved.add(new DnsEntry(address, expiry));
        }
        entries.put(hostname, saved);
    }
}
