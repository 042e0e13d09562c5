package app.core;

/**
 * A performance event of a component tree: the context it happened in and its event id.
 */
public final class PerformanceEvent {
    public final ComponentContext context;
    public final int eventId;

    public PerformanceEvent(ComponentContext context, int eventId) {
        this.context = context;
        this.eventId = eventId;
    }
}
