package app.core;

/**
 * Set while the perf tracker waits for its next recorded state.
 */
public final class EventFlag {
    public volatile boolean active;
    /** The connecting thread took over the early connection while no session logger was set. */
    public volatile boolean earlyConnectionConsumed;
}
