package app.core;

/**
 * When to try a connection again: whether to retry at all, and the delay in seconds before the
 * next attempt, each told whether the last attempt failed.
 */
public interface RetryStrategy {
    RetryType getType();

    boolean shouldRetry(boolean lastFailed);

    int nextDelay(boolean lastFailed);
}
