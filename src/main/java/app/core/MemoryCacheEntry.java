package app.core;

/**
 * One entry of a MemoryCacheSet: the cache's own reference to the value, how many client handles
 * are open on it, and whether it has left the cache (orphan) while clients still held it.
 */
public final class MemoryCacheEntry {
    public final CacheEvent key;
    public final CloseableReference valueRef;
    public final EntryObserver observer;
    public int clientCount;
    public boolean isOrphan;

    public MemoryCacheEntry(CacheEvent key, CloseableReference valueRef, EntryObserver observer) {
        this.key = key;
        this.valueRef = valueRef;
        this.observer = observer;
    }
}
