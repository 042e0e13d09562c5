package app.core;

import android.content.Context;

/**
 * Video player features that need the module manager: enabled once modularity init succeeded,
 * and initialized once with the application context they run in.
 */
public final class FeatureFlags4 {
    public static volatile boolean enabled;
    public static volatile Context context;

    /** Makes hero players; set by the hero player module once it is loaded. */
    public static volatile HeroPlayerFactory playerFactory;
    private static final java.util.List<Runnable> afterInit = new java.util.ArrayList<>();

    public static synchronized void initialize(Context appContext) {
        if (context == null) {
            context = appContext;
        }
        if (enabled) {
            for (Runnable task : afterInit) {
                task.run();
            }
            afterInit.clear();
        }
    }

    /** Runs the task once the modules are enabled and initialized, or now if they already are. */
    public static synchronized void runAfterInit(Runnable task) {
        if (enabled) {
            task.run();
        } else {
            afterInit.add(task);
        }
    }

    /** Video views use the hero player once the module is on and has a factory. */
    public static boolean isHeroEnabled() {
        return enabled && playerFactory != null;
    }
}
