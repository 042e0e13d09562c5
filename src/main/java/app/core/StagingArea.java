package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Values on their way to the disk cache, by key, so reads find them before the write is done.
 * The area keeps its own reference to each value. Lock the area around entries.
 */
public final class StagingArea {
    public static final Class LOG_CLASS = StagingArea.class;
    public final Map entries = new HashMap();

    public synchronized void put(CacheEvent key, CacheValue value) {
        CacheValue old = (CacheValue) this.entries.put(key, value.cloneOrNull());
        if (old != null) {
            old.close();
        }
    }

    /** A reference of its own to the staged value, or null. */
    public synchronized CacheValue get(CacheEvent key) {
        CacheValue staged = (CacheValue) this.entries.get(key);
        return staged == null ? null : staged.cloneOrNull();
    }

    public synchronized void remove(CacheEvent key) {
        CacheValue old = (CacheValue) this.entries.remove(key);
        if (old != null) {
            old.close();
        }
    }

    /** Drops the key only while it still holds a value sharing value's bytes (the one written). */
    public synchronized void remove(CacheEvent key, CacheValue written) {
        CacheValue staged = (CacheValue) this.entries.get(key);
        if (staged != null && staged.sameBytes(written)) {
            this.entries.remove(key);
            staged.close();
        }
    }
}
