package app.core;

/**
 * The number of connect attempts before giving up: one per step of the gateway's retry delays
 * (AbstractTcpGateway.retryDelays, 1 to 32 s).
 */
public final class RetryPolicy {
    public final int maxAttempts = 6;
}
