package app.core;

import android.content.Context;

/**
 * Video player features that need the module manager: enabled once modularity init succeeded,
 * and initialized once with the application context they run in.
 */
public final class FeatureFlags4 {
    public static volatile boolean enabled;
    public static volatile Context context;

    public static synchronized void initialize(Context appContext) {
        if (context == null) {
            context = appContext;
        }
    }
}
