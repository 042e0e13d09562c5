package app.core;

/**
 * Reports a component tree's performance event through the context's logger.
 */
public final class PerformanceReporter {
    public static void report(ComponentContext context, PerformanceLogger logger, PerformanceEvent event) {
        logger.logPerfEvent(event);
    }
}
