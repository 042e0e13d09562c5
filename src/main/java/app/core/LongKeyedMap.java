package app.core;

import java.util.Arrays;

/**
 * A map from long keys to objects kept in two sorted arrays. A removal only marks its slot deleted
 * and sets needsCleanup; cleanUp packs the arrays. Until then size still counts the marked slots,
 * so readers of size clean up first. Not synchronized: callers lock around it.
 */
public final class LongKeyedMap {
    private static final Object DELETED = new Object();
    private long[] keys;
    private Object[] values;
    public int size;
    public boolean needsCleanup;

    public LongKeyedMap(int initialCapacity) {
        this.keys = new long[Math.max(1, initialCapacity)];
        this.values = new Object[Math.max(1, initialCapacity)];
    }

    public Object get(long key, Object defaultValue) {
        int i = Arrays.binarySearch(keys, 0, size, key);
        if (i < 0 || values[i] == DELETED) {
            return defaultValue;
        }
        return values[i];
    }

    public void put(long key, Object value) {
        int i = Arrays.binarySearch(keys, 0, size, key);
        if (i >= 0) {
            values[i] = value;
            return;
        }
        i = ~i;
        if (i < size && values[i] == DELETED) {
            keys[i] = key;
            values[i] = value;
            return;
        }
        if (needsCleanup && size >= keys.length) {
            cleanUp(this);
            i = ~Arrays.binarySearch(keys, 0, size, key);
        }
        if (size >= keys.length) {
            int capacity = keys.length * 2;
            keys = Arrays.copyOf(keys, capacity);
            values = Arrays.copyOf(values, capacity);
        }
        System.arraycopy(keys, i, keys, i + 1, size - i);
        System.arraycopy(values, i, values, i + 1, size - i);
        keys[i] = key;
        values[i] = value;
        size++;
    }

    public void remove(long key) {
        int i = Arrays.binarySearch(keys, 0, size, key);
        if (i >= 0 && values[i] != DELETED) {
            values[i] = DELETED;
            needsCleanup = true;
        }
    }

    /** Drops the slots marked deleted, so size counts live entries only. */
    public static void cleanUp(LongKeyedMap map) {
        int live = 0;
        for (int i = 0; i < map.size; i++) {
            if (map.values[i] != DELETED) {
                map.keys[live] = map.keys[i];
                map.values[live] = map.values[i];
                live++;
            }
        }
        Arrays.fill(map.values, live, map.size, null);
        map.size = live;
        map.needsCleanup = false;
    }
}
