package app.core;

/**
 * A running count of image requests, kept by RequestTracker per status and in total.
 */
public final class RequestCounter {
    public long count;

    public final synchronized void add(long amount) {
        count += amount;
    }
}
