package app.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds render records from component trees given as Bloks maps, as bk.action.bloks.Inflate and
 * InflateSync hand them over.
 */
public final class MapDataAccessor extends BloksDataAccessor {

    public MapDataAccessor(BloksEvalContext evalContext) {
        super(evalContext);
    }

    /**
     * A Bloks map as the accessor reads it: the keys unwrapped to their Java values (the names),
     * in the map's order, and the values kept as Bloks values.
     */
    public static Map wrap(Map map) {
        LinkedHashMap wrapped = new LinkedHashMap<>();
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object key = entry.getKey();
            wrapped.put(key instanceof BloksValue ? BloksValues.unwrap((BloksValue) key) : key, entry.getValue());
        }
        return wrapped;
    }
}
