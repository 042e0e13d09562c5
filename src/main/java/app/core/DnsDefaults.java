package app.core;

import android.net.Uri;

/**
 * The host pools a gateway address can come from, and helpers that take the host apart.
 */
public enum DnsDefaults {
    DEFAULT,
    MINI,
    POOL1;

    /** The host of an address given as a URL or as host[:port] (user info and port left out). */
    public static String extractHost(String url) {
        String authority = authority(url);
        int at = authority.lastIndexOf('@');
        String host = at >= 0 ? authority.substring(at + 1) : authority;
        if (host.startsWith("[")) {
            int end = host.indexOf(']');
            return end > 0 ? host.substring(1, end) : host.substring(1);
        }
        int colon = host.indexOf(':');
        if (colon >= 0 && colon == host.lastIndexOf(':')) {
            host = host.substring(0, colon);
        }
        return host;
    }

    /** The user info in front of the host, or null when there is none. */
    public static String extractUserInfo(String url) {
        String authority = authority(url);
        int at = authority.lastIndexOf('@');
        return at >= 0 ? authority.substring(0, at) : null;
    }

    /** The host in lower case without surrounding brackets or a trailing dot. */
    public static String normalize(String host) {
        if (host == null) {
            return null;
        }
        String h = host.trim().toLowerCase(java.util.Locale.US);
        if (h.startsWith("[") && h.endsWith("]")) {
            h = h.substring(1, h.length() - 1);
        }
        if (h.endsWith(".")) {
            h = h.substring(0, h.length() - 1);
        }
        return h;
    }

    private static String authority(String url) {
        if (url.contains("://")) {
            String authority = Uri.parse(url).getEncodedAuthority();
            return authority != null ? authority : "";
        }
        int slash = url.indexOf('/');
        return slash >= 0 ? url.substring(0, slash) : url;
    }
}
