/*
 * Handles a broadcast by reading its integer "shortcut_id" extra, which defaults to -1 when
 * absent, and passing it to the shared shortcut helper's removeShortcut.
 */
package ultra.lite.mod.shortcuts;

import app.core.AppContext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShortcutCreationReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        int shortcutId = intent.getIntExtra("shortcut_id", -1);
        AppContext.INSTANCE.shortcutHelper.removeShortcut(shortcutId);
    }
}
