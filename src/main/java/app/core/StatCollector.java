package app.core;

/**
 * Writes its current cumulative counters into a snapshot; false when it cannot.
 */
public interface StatCollector {
    boolean collect(Snapshot into);
}
