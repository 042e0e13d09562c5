package app.core;

/**
 * Logs the performance events of component trees.
 */
public interface PerformanceLogger {
    PerformanceEvent newPerformanceEvent(ComponentContext context, int eventId);

    void logPerfEvent(PerformanceEvent event);
}
