package app.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Loads the classes of the first screens ahead of their use. A marker file named after a setting
 * asks the next start to preload; the server's flag sets or clears it.
 */
public final class LitePreloader {
    private static final String[] CLASSES = {
            "ultra.lite.mod.FBLiteMainActivity",
            "app.core.MainLayoutFactory",
            "com.moblica.common.xmob.ui.StartupScreenCircularBlinkingDotsDelegate",
    };

    public static void preload(Context context, boolean forceLoad) {
        for (String name : CLASSES) {
            try {
                Class.forName(name, forceLoad, context.getClassLoader());
            } catch (ClassNotFoundException e) {
                Logger.warn("LitePreloader", "Could not preload " + name);
            }
        }
    }

    public static void preload(Context context, String markerName, boolean enabled) {
        File marker = new File(context.getFilesDir(), markerName);
        if (!enabled) {
            marker.delete();
            return;
        }
        try {
            marker.createNewFile();
        } catch (IOException e) {
            Logger.warn("LitePreloader", "Could not create " + marker);
        }
    }
}
