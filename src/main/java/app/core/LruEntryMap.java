package app.core;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Memory cache entries by key, oldest put first. Its methods lock the instance; code reading map
 * directly locks it too.
 */
public final class LruEntryMap {
    public final LinkedHashMap<CacheEvent, MemoryCacheEntry> map = new LinkedHashMap<>();

    public synchronized MemoryCacheEntry get(CacheEvent key) {
        return this.map.get(key);
    }

    /** Puts entry as the newest. */
    public synchronized void put(CacheEvent key, MemoryCacheEntry entry) {
        this.map.remove(key);
        this.map.put(key, entry);
    }

    public synchronized MemoryCacheEntry remove(CacheEvent key) {
        return this.map.remove(key);
    }

    public synchronized int size() {
        return this.map.size();
    }

    /** The oldest key, or null when empty. */
    public synchronized CacheEvent firstKey() {
        Iterator<CacheEvent> keys = this.map.keySet().iterator();
        return keys.hasNext() ? keys.next() : null;
    }
}
