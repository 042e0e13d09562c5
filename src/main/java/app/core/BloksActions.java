package app.core;

import com.moblica.common.xmob.ui.MScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The screen side of Bloks actions: converts Bloks values into the Java values that components
 * store, and finds the components that actions name.
 */
public class BloksActions {

    /**
     * Numbers become their boxed Java kind (i32 Integer, i64 Long, f32 Float, a double Double),
     * strings Strings, arrays lists and maps maps of converted values; unit becomes null and any
     * other wrapped object is returned as it is.
     */
    public static Object toJava(BloksValue value) {
        if (value instanceof IntNumber) {
            return Integer.valueOf(((IntNumber) value).intValue());
        }
        if (value instanceof BloksLong) {
            return Long.valueOf(((BloksLong) value).longValue());
        }
        if (value instanceof BloksFloat) {
            return Float.valueOf(((BloksFloat) value).floatValue());
        }
        if (value instanceof DoubleNumber) {
            return Double.valueOf(((DoubleNumber) value).doubleValue());
        }
        if (value == BloksUnit.INSTANCE) {
            return null;
        }
        Object object = BloksValues.unwrap(value);
        if (object instanceof List) {
            ArrayList list = new ArrayList<>();
            for (Object item : (List) object) {
                list.add(toJava((BloksValue) item));
            }
            return list;
        }
        if (object instanceof Map) {
            return toJavaMap((Map) object);
        }
        return object;
    }

    /** A map of Bloks keys and values as a HashMap of their Java values. */
    public static HashMap toJavaMap(Map map) {
        HashMap javaMap = new HashMap<>();
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            javaMap.put(toJava((BloksValue) entry.getKey()), toJava((BloksValue) entry.getValue()));
        }
        return javaMap;
    }

    /**
     * AsyncLoad and AsyncLoadV2 load a Bloks payload from the server; this client has no loader
     * for them, so the call fails.
     */
    public static BloksValue asyncLoad(BloksEvalContext context, List values, boolean v2) {
        throw new UnsupportedOperationException(
                (v2 ? "bk.action.bloks.AsyncLoadV2" : "bk.action.bloks.AsyncLoad") + " has no loader");
    }

    /**
     * The component of the screen (runtime slot 0) whose id is the first argument. The id is
     * narrowed to short, as Reflow narrows it.
     */
    public static ViewNode createNode(BloksEvalContext context, List values) {
        MScreen screen = (MScreen) context.evaluator.runtime.getSlot(0);
        return screen.withGravity((short) ((Number) values.get(0)).longValue());
    }
}
