/*
 * Returns the EventBucket stored for an id, creating and storing an empty one on first request so
 * later calls get the same instance; count is not changed here.
 */
package app.core;

import android.util.SparseArray;

/**
 * Holds event buckets by id, creating them on first access.
 */
public final class LazyEntryCache {
    public int count;
    public SparseArray entries;

    public LazyEntryCache() {
        count = 0;
        entries = new SparseArray();
    }

    public static EventBucket getOrCreate(LazyEntryCache cache, int instanceId) {
        EventBucket bucket = (EventBucket) cache.entries.get(instanceId);
        if (bucket == null) {
            bucket = new EventBucket();
            cache.entries.put(instanceId, bucket);
        }
        return bucket;
    }

}
