package app.core;

import java.util.LinkedHashSet;

/**
 * The frames of one animated image in a shared memory cache: frame keys are the image key
 * (keyPrefix) with the frame number. It observes its own entries (cacheOptions is itself) and keeps
 * in freeKeys, oldest first, the keys of frames no client holds, whose bitmaps may be reused.
 * freeKeys is guarded by this instance's lock.
 */
public final class CacheBacking implements EntryObserver {
    public final CacheEvent keyPrefix;
    public final MemoryCacheSet memoryCache;
    public final LinkedHashSet<CacheEvent> freeKeys = new LinkedHashSet<>();
    public final EntryObserver cacheOptions;

    public CacheBacking(CacheEvent keyPrefix, MemoryCacheSet memoryCache) {
        this.keyPrefix = keyPrefix;
        this.memoryCache = memoryCache;
        this.cacheOptions = this;
    }

    @Override
    public synchronized void onExclusivityChanged(CacheEvent key, boolean exclusive) {
        if (exclusive) {
            this.freeKeys.add(key);
        } else {
            this.freeKeys.remove(key);
        }
    }
}
