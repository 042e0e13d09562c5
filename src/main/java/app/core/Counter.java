package app.core;

import android.util.SparseIntArray;

/**
 * Counts per marker id (the perf marker logger's markers, starts, ends and annotations share one)
 * and names markers by their id for the debug log.
 */
public final class Counter implements DebugOptions {
    private final SparseIntArray counts = new SparseIntArray();

    public synchronized void increment(int markerId) {
        counts.put(markerId, counts.get(markerId) + 1);
    }

    @Override
    public String getMarkerName(int markerId) {
        return "marker_" + markerId;
    }
}
