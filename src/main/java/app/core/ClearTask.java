package app.core;

/**
 * The delayed prune run of a WeakCache: clears the scheduled mark, so the next entry added
 * schedules a new run, then removes the collected entries.
 */
public final class ClearTask implements Runnable {
    public final WeakCache cache;

    public ClearTask(WeakCache cache) {
        this.cache = cache;
    }

    @Override
    public final void run() {
        synchronized (cache) {
            cache.pruneScheduled = false;
        }
        WeakCache.pruneCollected(cache);
    }
}
