package app.core;

import java.io.IOException;

/** Opens the sockets of the gateway. */
public interface SslContext {
    /** Opens a connected socket to the address. */
    ComputedResult createSocket(ResolvedAddress resolvedAddress) throws IOException;
}
