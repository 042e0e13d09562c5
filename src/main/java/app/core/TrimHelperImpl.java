package app.core;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The memory trimmer that acts: it tells every registered cache of each pressure event. Caches
 * are held weakly, so registering does not keep them alive.
 */
public final class TrimHelperImpl extends MemoryTrimHelper {
    public final Map callbacks = Collections.synchronizedMap(new WeakHashMap());

    public static void dispatch(TrimHelperImpl helper, MemoryPressureEvent event) {
        Object[] caches;
        synchronized (helper.callbacks) {
            caches = helper.callbacks.keySet().toArray();
        }
        for (Object cache : caches) {
            ((CacheLifecycle) cache).onMemoryPressure(event);
        }
    }
}
