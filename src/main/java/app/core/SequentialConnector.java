/*
 * Tries routes in list order and returns the first non-null socket made by the SSL context. An
 * IOException from a route is kept and the loop moves on to the next route. After every route has
 * failed, the last such exception is thrown. A generic IOException is thrown instead when none was
 * raised, as when each attempt returned null or the list was empty.
 */
package app.core;

import java.io.IOException;
import java.util.List;

/**
 * SequentialConnector 按顺序尝试连接每个地址，返回第一个成功建立的连接。
 */
public final class SequentialConnector {
    public static final HandlerConfig DEFAULT_HANDLER_CONFIG = new HandlerConfig();

    public static final CertConfig DEFAULT_CERT_CONFIG = new CertConfig();
    private final SslContext sslContext;
    private final HandlerConfig handlerConfig;
    private final CertConfig certConfig;

    public SequentialConnector(SslContext sslContext, HandlerConfig handlerFactory, CertConfig retryConfig) {
        this.sslContext = sslContext;
        this.handlerConfig = handlerFactory;
        this.certConfig = retryConfig;
    }

    public final ComputedResult connectToFirstAvailable(List server) throws IOException, InterruptedException {
        try {
            IOException lastException = null;
            long lastAttemptTime = 0L;
            boolean firstConnection = true;
            for (Route entry : (List<Route>) server) {
                final long start = Analytics.getClock().now();
                long sleepTime = 0L;
                // The first route never waits. For later routes sleepTime is the negated time
                // since the previous attempt, and only a positive value causes a sleep.
                if (!firstConnection) {
                    sleepTime = 0L - (start - lastAttemptTime);
                }
                if (sleepTime > 0L) {
                    Thread.sleep(sleepTime);
                    // After a sleep the attempt time is read again, so the next gap is measured
                    // from when this attempt really began.
                    lastAttemptTime = Analytics.getClock().now();
                } else {
                    lastAttemptTime = start;
                }

                try {
                    ComputedResult socket = sslContext.createSocket(entry.address);
                    if (socket != null) {
                        return socket;
                    }
                } catch (IOException e) {
                    lastException = e;
                }
                firstConnection = false;
            }

            if (lastException != null) {
                throw lastException;
            }
            throw new IOException("Failed connecting to server");
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
