package app.core;

/**
 * A monotonic clock: now in milliseconds, nowNanos in nanoseconds.
 */
public interface Clock {
    long now();

    long nowNanos();
}
