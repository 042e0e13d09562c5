/*
 * Keeps per-type snapshots in insertion order and merges them by handing each type's merge to that
 * type's own snapshot.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One snapshot per stats type; mergeInto works type by type.
 */
public final class HandlerMap extends Snapshot {
    public final Map<Class, Snapshot> map = new LinkedHashMap<>();

    public void put(Class type, Snapshot stats) {
        map.put(type, stats);
    }

    public Snapshot get(Class type) {
        return map.get(type);
    }

    @Override
    public void mergeInto(Snapshot previous, Snapshot merged) {
        // The casts need merged, and previous when not null, to be HandlerMaps; types absent from
        // merged are skipped, and types absent from previous merge against null.
        HandlerMap before = (HandlerMap) previous;
        HandlerMap out = (HandlerMap) merged;
        for (Map.Entry<Class, Snapshot> entry : map.entrySet()) {
            Snapshot target = out.get(entry.getKey());
            if (target != null) {
                entry.getValue().mergeInto(before != null ? before.get(entry.getKey()) : null, target);
            }
        }
    }
}
