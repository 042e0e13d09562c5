package app.core;

/**
 * Removes the entries of a WeakCache whose referents have been collected.
 */
public final class PruneTask implements Runnable {
    public final WeakCache cache;

    public PruneTask(WeakCache cache) {
        this.cache = cache;
    }

    @Override
    public final void run() {
        WeakCache.pruneCollected(cache);
    }
}
