package core;

import app.core.LiteSocketFactory;

/** How the early connection is opened: the factory, the connection's id, its timeouts and delay. */
public final class EarlyConnectionParams {
    public final LiteSocketFactory socketFactory;
    public final int connectionId;
    public final int connectTimeoutMs;
    public final int readTimeoutMs;
    public final int delayMs;

    public EarlyConnectionParams(LiteSocketFactory socketFactory, int connectionId, int connectTimeoutMs, int readTimeoutMs, int delayMs) {
        this.socketFactory = socketFactory;
        this.connectionId = connectionId;
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.delayMs = delayMs;
    }
}
