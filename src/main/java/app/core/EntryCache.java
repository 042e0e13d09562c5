package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache of at most capacity entries that drops the least recently used one when full; a dropped
 * or replaced entry is handed to onEvicted. Callers that walk values synchronize on the cache.
 */
public class EntryCache {
    public final int capacity;
    public final LinkedHashMap values = new LinkedHashMap(16, 0.75f, true);

    public EntryCache(int capacity) {
        this.capacity = capacity;
    }

    public synchronized Object get(Object key) {
        return values.get(key);
    }

    public final Object put(Object key, Object value) {
        Object old;
        Object evictedKey = null;
        Object evictedValue = null;
        synchronized (this) {
            old = values.put(key, value);
            if (old == null && values.size() > capacity) {
                Map.Entry eldest = (Map.Entry) values.entrySet().iterator().next();
                evictedKey = eldest.getKey();
                evictedValue = eldest.getValue();
                values.remove(evictedKey);
            }
        }
        if (old != null) {
            onEvicted(false, key, old, value);
        }
        if (evictedKey != null) {
            onEvicted(true, evictedKey, evictedValue, null);
        }
        return old;
    }

    public final Object remove(Object key) {
        Object old;
        synchronized (this) {
            old = values.remove(key);
        }
        if (old != null) {
            onEvicted(false, key, old, null);
        }
        return old;
    }

    /** Drops every entry, each told to onEvicted as evicted. */
    public final void evictAll() {
        LinkedHashMap dropped;
        synchronized (this) {
            dropped = new LinkedHashMap(values);
            values.clear();
        }
        for (Object key : dropped.keySet()) {
            onEvicted(true, key, dropped.get(key), null);
        }
    }

    /**
     * Called outside the lock when an entry leaves: evicted for room, or replaced or removed.
     */
    public void onEvicted(boolean evicted, Object key, Object oldValue, Object newValue) {
    }
}
