package app.core;

/**
 * Builds stream stats reports: the reporters of each type and the request they fill.
 */
public final class EventReporter {
    public final ReportHandlerRegistry registry;
    public final ReportRequest request;

    public EventReporter(ReportHandlerRegistry registry, ReportRequest request) {
        this.registry = registry;
        this.request = request;
    }
}
