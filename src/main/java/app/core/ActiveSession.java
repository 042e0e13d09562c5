package app.core;

/**
 * The logged-in session and the logger of its perf events.
 */
public final class ActiveSession {
    public AnalyticsLogger recorder;
}
