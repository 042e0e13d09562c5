package app.core;

import java.util.List;

/**
 * What ProxygenWriter puts in front of a connection's bytes: the server the edge should route to
 * (null outside test runs with a server host), its host names and addresses, and the client
 * records.
 */
public final class WriteConfig {
    public final String serverAddress;
    public final List hostNames;
    public final List hostAddresses;
    public final HeaderMap headers;

    public WriteConfig(String serverAddress, List hostNames, List hostAddresses, HeaderMap headers) {
        this.serverAddress = serverAddress;
        this.hostNames = hostNames;
        this.hostAddresses = hostAddresses;
        this.headers = headers;
    }
}
