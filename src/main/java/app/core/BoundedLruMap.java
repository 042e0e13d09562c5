/*
 * Map from integer keys to flags that holds at most 50 entries; it keeps insertion order, so each
 * put past 50 drops the earliest-inserted key.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BoundedLruMap extends LinkedHashMap<Integer, Boolean> {
    public final CacheOwner owner;

    public BoundedLruMap(CacheOwner owner) {
        this.owner = owner;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        return this.size() > 50;
    }
}
