package app.core;

/**
 * How many connect attempts were made since the last reset, against the policy's limit.
 */
public final class RetryState {
    public final RetryPolicy policy = new RetryPolicy();
    public volatile int attempts;
}
