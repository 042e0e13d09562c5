package app.core;

/**
 * Logs the perf events of a session.
 */
public final class AnalyticsLogger {
}
