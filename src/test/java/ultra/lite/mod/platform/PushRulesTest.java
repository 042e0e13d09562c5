package ultra.lite.mod.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import app.core.Preferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import ultra.lite.mod.service.SnoozeNotificationService;

/**
 * A push payload without its fields, as SnoozeNotificationService hands it to the tray
 * code. A payload that is not JSON, or one with no message, shows nothing; an encrypted payload
 * without its key id shows the generic fallback notification to the user logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest {
    @Test
    public void pushWithoutItsFields() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Preferences.putLong("current_user_id", 42L);

        push(app, "not a push");
        push(app, "{\"type\":\"UNKNOWN\",\"title\":\"No message\",\"pnid\":\"q1\",\"params\":{\"nc\":\"fblite_push\"}}");
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        push(app, "{\"ep\":\"AAAA\",\"pnid\":\"q2\"}");
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("You have a new notification", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** Android starting SnoozeNotificationService with a push to show again. */
    private static void push(Application app, String json) {
        Intent repost = new Intent(app, SnoozeNotificationService.class)
                .setAction("ultra.lite.mod.REPOST_SNOOZED_NOTIFICATION").putExtra("notif_json", json);
        SnoozeNotificationService service = Robolectric.buildService(SnoozeNotificationService.class, repost).create().startCommand(0, 1).get();
        shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
