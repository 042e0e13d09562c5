package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A least-recently-used cache holding at most capacity units, each entry costing sizeOf (1 unless a
 * subclass counts bytes). get and put mark an entry as used; entries over capacity are evicted from
 * the least recently used end. onEvicted is told of every entry that leaves or is replaced (evicted
 * true when it left for room), outside the cache's lock. The cache locks on itself.
 */
public class ImageDecoder {
    private final LinkedHashMap map = new LinkedHashMap(0, 0.75f, true);
    public int capacity;
    public int size;

    public ImageDecoder(int capacity) {
        this.capacity = capacity;
    }

    public final Object get(Object key) {
        synchronized (this) {
            return map.get(key);
        }
    }

    /** Returns the value the key held before, or null. */
    public final Object put(Object key, Object value) {
        Object previous;
        synchronized (this) {
            size += sizeOf(key, value);
            previous = map.put(key, value);
            if (previous != null) {
                size -= sizeOf(key, previous);
            }
        }
        if (previous != null) {
            onEvicted(false, key, previous, value);
        }
        cancel(this, capacity);
        return previous;
    }

    public final Object remove(Object key) {
        Object previous;
        synchronized (this) {
            previous = map.remove(key);
            if (previous != null) {
                size -= sizeOf(key, previous);
            }
        }
        if (previous != null) {
            onEvicted(false, key, previous, null);
        }
        return previous;
    }

    /** Evicts least recently used entries until the size is at most maxSize; -1 evicts all. */
    public static void cancel(ImageDecoder cache, int maxSize) {
        List<Map.Entry> evicted = new ArrayList<>();
        synchronized (cache) {
            Iterator<Map.Entry> entries = cache.map.entrySet().iterator();
            while (cache.size > maxSize && entries.hasNext()) {
                Map.Entry entry = entries.next();
                entries.remove();
                cache.size -= cache.sizeOf(entry.getKey(), entry.getValue());
                evicted.add(entry);
            }
        }
        for (Map.Entry entry : evicted) {
            cache.onEvicted(true, entry.getKey(), entry.getValue(), null);
        }
    }

    public int sizeOf(Object key, Object value) {
        return 1;
    }

    public void onEvicted(boolean evicted, Object key, Object oldValue, Object newValue) {
    }
}
