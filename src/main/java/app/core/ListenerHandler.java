package app.core;

/**
 * Hands the marker callbacks of one perf marker logger on to its listeners.
 */
public final class ListenerHandler {
    public final PerfMarkerLogger logger;

    public ListenerHandler(PerfMarkerLogger logger) {
        this.logger = logger;
    }
}
