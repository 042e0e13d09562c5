package app.core;

/** Runs work on the session's event loop: now, or once a timeout comes due, which can be removed. */
public interface SessionListener {
    void postRunnable(Runnable runnable);

    /** The id of the scheduled timeout, for removeRequest. */
    int scheduleTimeout(TimeoutCallback callback, long delayMillis);

    void removeRequest(int requestId);
}
