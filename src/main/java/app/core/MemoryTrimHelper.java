/*
 * Maps memory trim levels to memory pressure events and collects cache callbacks. getInstance
 * returns the registered instance, or a no-op default with a warning before one is set. Each
 * method's behaviour depends on whether this is a NoOpMemoryTrimHelper, a TrimHelperImpl or
 * another subclass.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public class MemoryTrimHelper {

    public static final AtomicReference instance = new AtomicReference<>();
    public static final MemoryTrimHelper defaultInstance = new NoOpMemoryTrimHelper();

    public static MemoryTrimHelper getInstance() {
        if (instance.get() == null) {
            Logger2.warn(
                    "MemoryTrimHelper",
                    "MemoryTrimHelper getInstance called before it was initialized");
            return defaultInstance;
        }
        return (MemoryTrimHelper) instance.get();
    }

    /**
     * Only TrimHelperImpl reacts. Levels 10, 15, 60 and 80, each behind its own flag, dispatch an
     * event with a fraction and a mode; for example 15 with flag 1240 on sends 0.8 with DEFAULT.
     * Other levels do nothing.
     */
    public void onTrimLevel(int level) {
        if (this instanceof NoOpMemoryTrimHelper) return;

        if (!(this instanceof TrimHelperImpl)) return;

        TrimHelperImpl f = (TrimHelperImpl) this;
        if (level == 10) {
            boolean isEnabled = FeatureFlags.isEnabled(1241);
            if (!isEnabled) return;

            TrimHelperImpl.dispatch(f, new MemoryPressureEvent(0.5d, FileModes.APPEND));
            return;
        }
        if (level == 15) {
            boolean isEnabled2 = FeatureFlags.isEnabled(1240);
            if (!isEnabled2) return;

            TrimHelperImpl.dispatch(f, new MemoryPressureEvent(0.8d, FileModes.DEFAULT));
            return;
        }
        if (level == 60) {
            boolean isEnabled3 = FeatureFlags.isEnabled(1239);
            if (!isEnabled3) return;

            TrimHelperImpl.dispatch(f, new MemoryPressureEvent(0.5d, FileModes.MODERATE));
            return;
        }
        if (level != 80) return;

        boolean isEnabled4 = FeatureFlags.isEnabled(1238);
        if (!isEnabled4) return;

        TrimHelperImpl.dispatch(f, new MemoryPressureEvent(1.0d, FileModes.COMPLETE));
    }

    public void registerCallback(CacheLifecycle callback) {
        if (this instanceof NoOpMemoryTrimHelper) return;

        // Other subclasses forward to the registered instance. A TrimHelperImpl stores non-null
        // callbacks as map keys, so registering twice keeps one entry.
        if (!(this instanceof TrimHelperImpl)) {
            getInstance().registerCallback(callback);
            return;
        }

        TrimHelperImpl f = (TrimHelperImpl) this;
        if (callback != null) {
            f.callbacks.put(callback, Boolean.TRUE);
            f.callbacks.size();
        }
    }
}
