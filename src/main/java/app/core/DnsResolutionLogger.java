/*
 * Logs DNS resolution results as analytics events at DNS_RESOLUTION priority, one event for each
 * result in a chain linked through previous.
 */
package app.core;

import java.net.InetAddress;
import java.util.List;

public final class DnsResolutionLogger {
    public final int configValue;

    public DnsResolutionLogger(int configValue) {
        this.configValue = configValue;
    }

    public static void logDnsResolution(DnsResolutionLogger logger, DnsResolution result) {
        if (result == null) {
            return;
        }

        // Recursing before building this event means the deepest result reached through previous
        // is logged first and this one last; a null result ends the recursion.
        logDnsResolution(logger, result.previous);
        AnalyticsEvent event = new AnalyticsEventBuilder("fblite_dns_resolution");
        event.putString("hostname", result.hostname);
        event.putString("source", DnsSources.nameOf(result.source));
        String hostAddress;
        List<InetAddress> addressList = result.getAddresses();
        // Only the first address is recorded; an empty list logs an empty string.
        if (!addressList.isEmpty()) {
            hostAddress = addressList.get(0).getHostAddress();
        } else {
            hostAddress = "";
        }
        event.putString("Address", hostAddress);
        event.putLong("durationInMS", result.durationMs);
        Analytics.logWithPriority(event, Constants.DNS_RESOLUTION);
    }
}
