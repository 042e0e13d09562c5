/*
 * Two-level map from outer to inner string keys. putNested creates an inner HashMap on first use
 * of an outer key, keeps the first value stored for an inner key, and returns the inner map.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class NestedMapStore {
    public final Map entries = new HashMap();

    public static Map putNested(NestedMapStore store, String outerKey, String innerKey, Object value) {
        if (!store.entries.containsKey(outerKey)) {
            store.entries.put(outerKey, new HashMap());
        }

        Map inner = (Map)store.entries.get(outerKey);
        if (!inner.containsKey(innerKey)) {
            inner.put(innerKey, value);
        }

        return inner;
    }
}
