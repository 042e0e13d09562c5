package app.core;

/**
 * Which perf markers are logged: those the modularity config's mask names.
 */
public final class EventFilter {
    private static final EventFilter INSTANCE = new EventFilter();

    public static EventFilter getInstance() {
        return INSTANCE;
    }

    public boolean hasFlag(TraceEvent event) {
        return ModularityConfig.getInstance().hasFlag(event);
    }
}
