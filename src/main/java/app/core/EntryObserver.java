package app.core;

/**
 * Told when a memory cache entry becomes exclusive (no client holds it, so the cache may evict or
 * hand it out for reuse) and when it stops being so.
 */
public interface EntryObserver {
    void onExclusivityChanged(CacheEvent key, boolean exclusive);
}
