package ultra.lite.mod.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import app.core.Preferences;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's install-referrer and shortcut receivers act on the broadcasts Android sends them. */
@RunWith(RobolectricTestRunner.class)
public class DevicePlatformTest {
    @Test
    public void referrerAndShortcutBroadcastsReachTheReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        // Before any session handler exists the referrer is kept for later; an empty one is ignored.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", ""));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(Preferences.getString("referrer_data", null));
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=test"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("utm_source=test", Preferences.getString("referrer_data", null));

        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        shortcuts.addDynamicShortcuts(Collections.singletonList(
                new ShortcutInfo.Builder(app, "7").setShortLabel("x").setIntent(new Intent(Intent.ACTION_VIEW)).build()));
        app.sendBroadcast(new Intent().setClassName(app, "ultra.lite.mod.shortcuts.ShortcutCreationReceiver")
                .putExtra("shortcut_id", 7));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shortcuts.getDynamicShortcuts().isEmpty());
    }
}
