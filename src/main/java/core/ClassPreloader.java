package core;

import android.content.Context;

import app.core.Logger;

/**
 * Loads the classes of the first screens ahead of their use.
 */
public final class ClassPreloader {
    private static final String[] CLASSES = {
            "ultra.lite.mod.FBLiteMainActivity",
            "app.core.MainLayoutFactory",
            "com.moblica.common.xmob.ui.StartupScreenCircularBlinkingDotsDelegate",
    };

    public static void preload(Context context, boolean initialize, boolean logFailures) {
        for (String name : CLASSES) {
            try {
                Class.forName(name, initialize, context.getClassLoader());
            } catch (ClassNotFoundException e) {
                if (logFailures) {
                    Logger.warn("ClassPreloader", "Could not preload " + name);
                }
            }
        }
    }
}
