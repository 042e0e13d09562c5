/*
 * Wraps an analytics event builder so it can be posted as a named runnable and logged with
 * MARAUDER priority when it runs.
 */
package app.core;

public final class EarlySocketUsageTask extends NamedRunnable {
    public final AnalyticsEventBuilder eventBuilder;
    public static final String __redex_internal_original_name = "ultra.lite.mod.net.EarlySocketUsageUtils$1";

    public EarlySocketUsageTask(AnalyticsEventBuilder eventBuilder) {
        super("EarlySocketUsage", "logMarauderEvent");
        this.eventBuilder = eventBuilder;
    }

    @Override
    public final void run() {
        // Whatever the builder holds at run time is what gets logged.
        Analytics.logWithPriority(eventBuilder, LogEventType.MARAUDER);
    }
}
