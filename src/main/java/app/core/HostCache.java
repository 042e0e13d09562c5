package app.core;

import java.net.InetAddress;
import java.util.List;

/**
 * Addresses saved per host name. lookup gives null or an empty list when the cache holds none.
 */
public interface HostCache {
    List<InetAddress> lookup(String hostname);

    void save(String hostname, List<InetAddress> addresses);
}
