package ultra.lite.mod.storagemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import app.core.AppContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Low storage: with flags 966 to 969 (and the channel, 965) set and free space under flag 799, a run shows
 * the low-storage notification with the client strings' title (14) and text (15), once a user
 * is logged in: local notifications need one, and nothing in the code sets a session's user
 * id, so the test gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class LowStorageTest {
    @Test
    public void lowStorageShowsTheNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.ScheduledAlarm cleanup = StorageCleanupTest.startCleanupAlarm(app);
        AppContext.INSTANCE.activeSession.userId = 7;
        AppContext.INSTANCE.startupInitializer.onPostInit();
        app.getSharedPreferences("feature_flags", Context.MODE_PRIVATE).edit().putString("799", "1000000")
                .putString("965", "storage").putString("966", "1").putString("967", "0").putString("968", "1").putString("969", "0").commit();
        ShadowStatFs.registerStats(app.getApplicationInfo().dataDir, 10000, 100, 100);
        cleanup.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification("local_notification_save_storage", 0);
        assertEquals("Low storage", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Free space left on your phone: 0.3MB", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
