/*
 * Deferred task that, when run, logs an analytics event built by the caller, at
 * MISMATCHED_SOCKET_PARAMS priority.
 */
package app.core;

public final class MismatchedSocketParamsTask extends NamedRunnable {
    public final AnalyticsEventBuilder event;

    public MismatchedSocketParamsTask(AnalyticsEventBuilder event) {
        super("EarlySocketUsage", "logMismatchedEarlySocketParams");
        this.event = event;
    }

    @Override
    public final void run() {
        Analytics.logWithPriority(this.event, LogEventType.MISMATCHED_SOCKET_PARAMS);
    }
}
