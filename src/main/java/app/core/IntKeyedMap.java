package app.core;

import android.util.SparseArray;

/** Values by int key. */
public final class IntKeyedMap {
    public final SparseArray<Object> entries;

    public IntKeyedMap(int capacity) {
        entries = new SparseArray<>(capacity);
    }

    public synchronized Object get(int key) {
        return entries.get(key);
    }

    public synchronized void put(int key, Object value) {
        entries.put(key, value);
    }
}
