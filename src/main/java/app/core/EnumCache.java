/*
 * Looks up an enum constant by its exact, case-sensitive name, building each enum class's name map
 * once under the cache lock and reading it afterwards without locking.
 */
package app.core;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class EnumCache {
    /**
     * Weak keys let an enum class be unloaded along with its map.
     */
    public static final Map cache = new WeakHashMap();

    public static Optional getEnumValue(Class cls, String name) {
        Preconditions2.checkNotNull(cls);
        Preconditions2.checkNotNull(name);
        Map map = cache;
        Map valuesByName;
        synchronized (map) {
            valuesByName = (Map) map.get(cls);
            if (valuesByName == null) {
                valuesByName = new HashMap();
                // cls must be an enum type, as EnumSet.allOf requires.
                for (Object value : EnumSet.allOf(cls)) {
                    Enum constant = (Enum) value;
                    valuesByName.put(constant.name(), new WeakReference(constant));
                }
                map.put(cls, valuesByName);
            }
        }
        WeakReference weakReference = (WeakReference) valuesByName.get(name);
        if (weakReference == null) {
            // Unknown names, such as "foo" when the constant is "FOO", give Absent rather than an
            // exception.
            return Absent.INSTANCE;
        }
        Object cast = cls.cast(weakReference.get());
        Preconditions2.checkNotNull(cast);
        return new Present(cast);
    }
}
