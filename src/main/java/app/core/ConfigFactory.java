/*
 * Builds a new mutable map that pairs each key with the default at the same index.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

/** Pairs config keys with their default values. */
public final class ConfigFactory {
    public static Map<String, Object> create(String[] keys, Object[] defaults) {
        Map<String, Object> values = new HashMap<>();
        // The loop follows keys, and a repeated key keeps its last default.
        for (int i = 0; i < keys.length; i++) {
            values.put(keys[i], defaults[i]);
        }
        return values;
    }
}
