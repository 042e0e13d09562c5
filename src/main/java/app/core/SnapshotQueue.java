package app.core;

/**
 * The three snapshots of the stream stats: the one collected now, the one collected at the last
 * report, and the difference that is reported.
 */
public final class SnapshotQueue {
    public final CollectorDispatcher dispatcher;
    public Snapshot current;
    public Snapshot previous;
    public final Snapshot merged;
    public boolean active = true;

    public SnapshotQueue(CollectorDispatcher dispatcher, HandlerMap current, HandlerMap previous, HandlerMap merged) {
        this.dispatcher = dispatcher;
        this.current = current;
        this.previous = previous;
        this.merged = merged;
    }
}
