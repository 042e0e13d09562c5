package app.core;

import android.util.SparseArray;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The running markers by key (marker id XOR instance key * 179426549). mapLock guards the map;
 * recordLock guards the records' contents.
 */
public final class MarkerTable {
    public final SparseArray records = new SparseArray();
    public final ReentrantLock mapLock = new ReentrantLock();
    public final SampleLock recordLock;
    /** Tags added to every marker of a module (the upper 16 bits of the marker id). */
    public final List[] tagsByModule = new List[884];
    public final Counter counter;
    public final Wrapper owner;
    public final DebugOptions debugOptions;
    public MarkerRecord lastStarted;

    public MarkerTable(Counter counter, Wrapper owner, DebugOptions debugOptions, Clock clock) {
        this.counter = counter;
        this.owner = owner;
        this.debugOptions = debugOptions;
        this.recordLock = new SampleLock(clock);
    }

    /**
     * The app state a marker runs in now.
     */
    public Integer currentContext() {
        return ForegroundCache.foreground.get() ? Constants.FOREGROUND : Constants.BACKGROUND;
    }

    public static MarkerRecord getRecord(MarkerTable table, int key) {
        table.mapLock.lock();
        try {
            return (MarkerRecord) table.records.get(key);
        } finally {
            table.mapLock.unlock();
        }
    }

    /**
     * A sampled record is valid; an unsampled placeholder only while a filter wants its marker.
     */
    public static boolean isValid(MarkerRecord record, MarkerStore store) {
        return record != null && (record.sampled || store.shouldTrack(record.markerId));
    }

    public static boolean isTracked(MarkerTable table, int key, MarkerStore store) {
        return isValid(getRecord(table, key), store);
    }

    public static int indexOfKey(MarkerTable table, int key) {
        table.mapLock.lock();
        try {
            return table.records.indexOfKey(key);
        } finally {
            table.mapLock.unlock();
        }
    }

    public static MarkerRecord recordAt(MarkerTable table, int index) {
        table.mapLock.lock();
        try {
            return (MarkerRecord) table.records.valueAt(index);
        } finally {
            table.mapLock.unlock();
        }
    }

    public static void putRecord(MarkerTable table, int key, MarkerRecord record) {
        table.mapLock.lock();
        try {
            table.records.put(key, record);
        } finally {
            table.mapLock.unlock();
        }
        table.counter.increment(record.markerId);
    }
}
