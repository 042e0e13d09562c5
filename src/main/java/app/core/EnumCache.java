/*
 * Looks up an enum constant by its exact name and returns Present or Absent, caching one
 * name-to-constant table per enum class after the first lookup.
 */
package app.core;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class EnumCache {
    /**
     * Because the keys are weak, a class's table can be dropped once that enum class is otherwise
     * unreachable. All access to this map synchronizes on it.
     */
    public static final Map cache = new WeakHashMap();

    public static Optional getEnumValue(Class cls, String str) {
        Preconditions2.checkNotNull(cls);
        Preconditions2.checkNotNull(str);
        Map map = cache;
        Map map3;
        // The table is built under the lock on the first lookup for a class. Later reads of it
        // happen outside the lock, which relies on the table never being modified after it is
        // stored.
        synchronized (map) {
            map3 = (Map) map.get(cls);
            if (map3 == null) {
                map3 = new HashMap();
                for (Object value : EnumSet.allOf(cls)) {
                    Enum enumR = (Enum) value;
                    map3.put(enumR.name(), new WeakReference(enumR));
                }
                map.put(cls, map3);
            }
        }
        // Names match exactly, case included. For example, a constant RED is found for "RED" but
        // not for "red", which gives Absent.
        WeakReference weakReference = (WeakReference) map3.get(str);
        if (weakReference == null) {
            return Absent.INSTANCE;
        }
        Object cast = cls.cast(weakReference.get());
        Preconditions2.checkNotNull(cast);
        return new Present(cast);
    }
}
