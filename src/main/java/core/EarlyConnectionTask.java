package core;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.FutureTask;

import app.core.AnalyticsLogger;
import app.core.ConnectionTarget;

/**
 * Opens the gateway connection during app start, before the session asks for it, so that the
 * session can take it over.
 */
public final class EarlyConnectionTask {
    public final SocketPrimer socketPrimer;
    public final EarlyConnectionParams params;
    public final ConnectionTarget target;
    public final FutureTask earlySocketFuture;
    public final AnalyticsLogger recorder;
    public final String source;

    public EarlyConnectionTask(SocketPrimer socketPrimer, EarlyConnectionParams params, ConnectionTarget target,
            FutureTask earlySocketFuture, AnalyticsLogger recorder, String source) {
        this.socketPrimer = socketPrimer;
        this.params = params;
        this.target = target;
        this.earlySocketFuture = earlySocketFuture;
        this.recorder = recorder;
        this.source = source;
    }

    /** Waits the configured delay, then connects; timeouts of 0 or less wait without a limit. */
    public Socket connect() throws IOException, InterruptedException {
        if (params.delayMs > 0) {
            Thread.sleep(params.delayMs);
        }
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(target.host.host, target.host.port), Math.max(params.connectTimeoutMs, 0));
            socket.setSoTimeout(Math.max(params.readTimeoutMs, 0));
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }
}
