package ultra.lite.mod.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;
import ultra.lite.mod.notification.LiteFirebaseInstanceIDService;
import ultra.lite.mod.service.SnoozeNotificationService;

/**
 * An INSTANCE_ID_EVENT started on the app's LiteFirebaseInstanceIDService asks for a token and,
 * with none handed back, schedules the retry alarm; a push payload reposted through
 * SnoozeNotificationService is shown as a tray notification by ShortcutCache.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void tokenRefreshRetriesAndPushIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Play services present: the token service resolves.
        ComponentName gms = new ComponentName("com.google.android.gms", "com.google.android.gms.Register");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(gms);
        shadowOf(app.getPackageManager()).addIntentFilterForService(gms, new IntentFilter("com.google.android.c2dm.intent.REGISTER"));

        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setClass(app, LiteFirebaseInstanceIDService.class);
        LiteFirebaseInstanceIDService service = Robolectric.buildService(LiteFirebaseInstanceIDService.class, event).create().get();
        service.handleIntent(event);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm retry = alarms.peekNextScheduledAlarm();
        assertNotNull(retry);
        Intent wrapped = shadowOf(retry.operation).getSavedIntent();
        assertEquals("com.google.firebase.INSTANCE_ID_EVENT", wrapped.getAction());
        Intent retryIntent = wrapped.getParcelableExtra("wrapped_intent");
        assertEquals("ACTION_TOKEN_REFRESH_RETRY", retryIntent.getAction());
        assertEquals(20, retryIntent.getIntExtra("next_retry_delay_in_seconds", 0));

        // An incoming push without its channel ("nc") is dropped; with one it is shown in the tray.
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        push(app, "{\"type\":\"UNKNOWN\",\"message\":\"No channel\",\"is_logged_out_push\":true,\"pnid\":\"p0\"}");
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        push(app, "{\"type\":\"UNKNOWN\",\"title\":\"Hello\",\"message\":\"You have a new post\",\"is_logged_out_push\":true,"
                + "\"pnid\":\"p1\",\"params\":{\"nc\":\"fblite_push\"}}");
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(nm).getAllNotifications().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("fblite_push", shown.getChannelId());
        assertEquals("You have a new post", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** Android starting SnoozeNotificationService with a push to show again. */
    private static void push(Application app, String json) {
        Intent repost = new Intent(app, SnoozeNotificationService.class)
                .setAction("ultra.lite.mod.REPOST_SNOOZED_NOTIFICATION").putExtra("notif_json", json);
        SnoozeNotificationService service = Robolectric.buildService(SnoozeNotificationService.class, repost).create().startCommand(0, 1).get();
        // Waits until the service's worker thread has handled the push.
        shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
    }
}
