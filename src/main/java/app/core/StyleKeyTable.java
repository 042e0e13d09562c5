package app.core;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Gives each distinct key its index: the first key gets 1, each new key the next one, and a key
 * seen before the index it got then.
 */
public final class StyleKeyTable {
    private final HashMap<String, Integer> indices = new HashMap<>();

    public final synchronized int hash(int[] key) {
        String name = Arrays.toString(key);
        Integer index = indices.get(name);
        if (index == null) {
            index = indices.size() + 1;
            indices.put(name, index);
        }
        return index;
    }
}
