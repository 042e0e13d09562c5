package app.core;

/**
 * Set while the perf tracker waits for its next recorded state.
 */
public final class EventFlag {
    public volatile boolean active;
}
