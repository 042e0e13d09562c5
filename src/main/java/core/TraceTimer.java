package core;

import android.util.SparseArray;

/** The periods of the tracer's samples, by sample id. */
public final class TraceTimer {
    public final SparseArray<TimerConfig> scheduled = new SparseArray<>();

    public synchronized void schedule(int id, TimerConfig config) {
        scheduled.put(id, config);
    }
}
