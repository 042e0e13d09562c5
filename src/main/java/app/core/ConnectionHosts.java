/*
 * Read-only access to an IPv6 host name and an analytics endpoint.
 */
package app.core;

public interface ConnectionHosts {
    String getAnalyticsEndpoint();
    String getHostNameIpv6();
}
