package app.core;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeoutException;

/** A socket factory that can also take over the early socket. */
public interface LiteSocketFactory extends SslContext {
    /** Opens a connected socket to the address, over TLS unless the host is a local server. */
    ComputedResult createSocket(ResolvedAddress resolvedAddress);

    /** Takes over the early socket the task yields; null when it cannot be used. */
    SocketHandle createSocketFromEarly(FutureTask earlySocketTask, AnalyticsLogger recorder) throws TimeoutException;

    ComputedResult createSocketForFd(ResolvedAddress resolvedAddress, int fd);
}
