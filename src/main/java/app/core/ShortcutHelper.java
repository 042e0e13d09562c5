package app.core;

import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Build;

import java.util.Collections;

/**
 * The launcher shortcuts of the app, named by their numeric id; a shortcut whose creation the
 * launcher confirmed (ShortcutCreationReceiver) leaves the dynamic shortcut list.
 */
public final class ShortcutHelper {
    public void removeShortcut(int shortcutId) {
        if (Build.VERSION.SDK_INT < 25) {
            return;
        }
        ShortcutManager manager = AppContext.get().getSystemService(ShortcutManager.class);
        if (manager != null) {
            manager.removeDynamicShortcuts(Collections.singletonList(String.valueOf(shortcutId)));
        }
    }
}
