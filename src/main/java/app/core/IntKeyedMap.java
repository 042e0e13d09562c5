/*
 * Wraps a SparseArray so each call holds the map's monitor; a caller needing several calls as one
 * step must synchronize on the map itself.
 */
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

    public synchronized void remove(int key) {
        entries.remove(key);
    }

    public synchronized int size() {
        return entries.size();
    }

    /** The keys in ascending order. */
    public synchronized int[] keys() {
        // Holding the lock for the whole copy keeps the size and the keys from one state;
        // SparseArray stores its keys sorted.
        int[] keys = new int[entries.size()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = entries.keyAt(i);
        }
        return keys;
    }
}
