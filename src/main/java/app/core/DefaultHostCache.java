package app.core;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The host cache used when no configured one is selected: the addresses last saved for each host,
 * kept in memory until the next save.
 */
public final class DefaultHostCache implements HostCache {
    private final ConcurrentHashMap<String, List<InetAddress>> addresses = new ConcurrentHashMap<>();

    @Override
    public List<InetAddress> lookup(String hostname) {
        return addresses.get(hostname);
    }

    @Override
    public void save(String hostname, List<InetAddress> addresses) {
        this.addresses.put(hostname, Collections.unmodifiableList(new ArrayList<>(addresses)));
    }
}
