/*
 * Wraps a map in a private field set at construction.
 */
package app.core;

import java.util.Map;

public final class MapHolder {
    private final Map entries;

    public MapHolder(Map map) {
        this.entries = map;
    }

}
