package app.core;

/**
 * Where a DNS resolution's addresses came from (DnsResolution.source), with the names the
 * resolution event logs for them.
 */
public final class DnsSources {
    /** All the host's addresses, from the system resolver. */
    public static final int SYSTEM = 0;
    /** The host's IPv4 addresses from the system resolver. */
    public static final int SYSTEM_IPV4 = 1;

    public static String nameOf(int source) {
        switch (source) {
            case SYSTEM:
                return "system";
            case SYSTEM_IPV4:
                return "system_ipv4";
            default:
                return "unknown";
        }
    }
}
