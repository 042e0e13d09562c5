/*
 * Handles three kinds of intent on the IntentService worker thread, checked in this order. The
 * private repost action hands the saved push JSON back to ShortcutCache.handlePushPayload. A
 * snooze request cancels the tray entry and sets a one-shot alarm that later delivers the repost
 * action to this same service. An open-app request starts the launcher activity with the push JSON
 * and the current time. Any other intent does nothing.
 */
package ultra.lite.mod.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import app.core.AppInfo;
import app.core.ShortcutCache;

/**
 * The snooze and open-app buttons of a push notification. Snooze removes the notification and
 * shows the push again after "snooze_notification_duration" minutes; open app starts the app with
 * the push and, when asked, removes the notification.
 */
public final class SnoozeNotificationService extends IntentService {
    private static final String ACTION_REPOST = "ultra.lite.mod.REPOST_SNOOZED_NOTIFICATION";

    public SnoozeNotificationService() {
        super("SnoozeNotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String json = intent.getStringExtra("notif_json");
        String tag = intent.getStringExtra("tray_tag");
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The repost check comes first because the alarm's intent carries only the JSON and none
        // of the snooze or open-app flags.
        if (ACTION_REPOST.equals(intent.getAction())) {
            ShortcutCache.handlePushPayload(this, json);
        } else if (intent.getBooleanExtra("snooze_notification", false)) {
            manager.cancel(tag, 0);
            int minutes = intent.getIntExtra("snooze_notification_duration", 0);
            Intent repost = new Intent(this, SnoozeNotificationService.class).setAction(ACTION_REPOST).putExtra("notif_json", json);
            // The request code is the JSON's hash, so snoozing the same push again matches the
            // same PendingIntent and replaces its alarm instead of adding a second one.
            PendingIntent pending = PendingIntent.getService(this, json.hashCode(), repost, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Example: a duration of 15 gives 15 * 60000 = 900000 ms from now; the long literal
            // keeps large minute counts from overflowing int. An ELAPSED_REALTIME alarm does not
            // wake the device, so the repost can wait until the device is awake.
            alarms.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + minutes * 60000L, pending);
        } else if (intent.getBooleanExtra("open_app", false)) {
            if (intent.getBooleanExtra("open_app_dismiss_notificatoin", false)) {
                manager.cancel(tag, 0);
            }
            Class launcher = AppInfo.getInstance().getLauncherActivity();
            if (launcher != null) {
                Intent open = new Intent(this, launcher);
                open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                open.putExtra("fb-push-json", json);
                open.putExtra("fb-push-time", System.currentTimeMillis());
                startActivity(open);
            }
        }
    }
}
