/*
 * Maps a long key to an inner map of TypedValue2 objects indexed by type byte. removeEntry takes
 * one type out of the inner map and passes the removed value to ActiveSession.sendValue with the
 * current session's recorder, when a session exists. Removing types 4, 5 or 6 also drops the whole
 * key.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ValueRegistry {

    public static final Map registry = new ConcurrentHashMap();

    public static void removeEntry(long key, byte type) {
        Map map = (Map) registry.get(key);
        if (map != null) {
            // An inner map that is already empty is dropped from the registry; the removal that
            // follows then finds nothing.
            if (map.isEmpty()) {
                registry.remove(key);
            }
            TypedValue2 removed = (TypedValue2) map.remove(Byte.valueOf(type));
            if (removed != null) {
                ActiveSession activeSession = AppContext.INSTANCE.activeSession;
                if (activeSession != null) {
                    ActiveSession.sendValue(removed, activeSession.recorder);
                }
                if (type == 4 || type == 5 || type == 6) {
                    registry.remove(key);
                }
            }
        }
    }
}
