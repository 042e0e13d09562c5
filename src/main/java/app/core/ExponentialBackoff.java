package app.core;

/**
 * Delays that double after each failure from a base, up to a cap, and start over on reset.
 */
public final class ExponentialBackoff {
    public static final long BASE_MILLIS = 1000L;
    public static final long MAX_MILLIS = 32000L;
    public int failures;

    /** The delay before the next attempt, then counts this failure. */
    public final synchronized long nextDelay() {
        long delay = Math.min(MAX_MILLIS, BASE_MILLIS << Math.min(failures, 16));
        failures++;
        return delay;
    }

    public final synchronized void reset() {
        failures = 0;
    }
}
