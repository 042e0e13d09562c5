package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cumulative counters by name. mergeInto writes this snapshot minus an earlier one, so the
 * result holds what was counted between the two.
 */
public class Snapshot {
    public final Map<String, Long> counters = new LinkedHashMap<>();

    public void set(String name, long value) {
        counters.put(name, value);
    }

    public void mergeInto(Snapshot previous, Snapshot merged) {
        merged.counters.clear();
        for (Map.Entry<String, Long> entry : counters.entrySet()) {
            Long before = previous != null ? previous.counters.get(entry.getKey()) : null;
            merged.counters.put(entry.getKey(), entry.getValue() - (before != null ? before : 0L));
        }
    }
}
