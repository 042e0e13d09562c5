/*
 * Measures the time from construction to close(). While ModuleTracker tracking is on, the
 * milliseconds are appended to a history for the label, capped at sInitCount entries.
 */
package app.core;

import java.io.Closeable;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

public final class ScopedTimer implements Closeable {
    public final String label;
    public long elapsedMillis;
    private final long startNanos;

    public ScopedTimer(String label) {
        this.label = label;
        this.startNanos = System.nanoTime();
        // -1 until close() runs.
        this.elapsedMillis = -1;
    }

    @Override
    public final void close() {
        long elapsed = System.nanoTime() - this.startNanos;
        this.elapsedMillis = TimeUnit.NANOSECONDS.toMillis(elapsed);
        synchronized (ModuleTracker.lock) {
            // Tracking needs a positive sInitCount and disabled unset, both read under
            // ModuleTracker.lock.
            boolean tracking = ModuleTracker.sInitCount > 0 && !ModuleTracker.disabled;
            if (tracking) {
                String key = this.label;
                if (!ModuleTracker.sEnabledMap.containsKey(key)) {
                    ModuleTracker.sEnabledMap.put(key, new ArrayDeque<Long>());
                }
                Deque durations = (Deque) ModuleTracker.sEnabledMap.get(key);
                // When the history is full, the oldest duration is dropped and counted in
                // sDisabledMap. For example, with sInitCount 3, a fourth close drops the first
                // duration and sets that label's count to 1.
                if (durations.size() >= ModuleTracker.sInitCount) {
                    durations.removeFirst();
                    Integer overflow = (Integer) ModuleTracker.sDisabledMap.get(key);
                    if (overflow == null) {
                        overflow = 0;
                    }
                    ModuleTracker.sDisabledMap.put(key, overflow + 1);
                }
                durations.add(this.elapsedMillis);
            }
        }
    }
}
