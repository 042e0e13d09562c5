/*
 * Runs on the IntentService worker thread for each dismiss intent. It cancels the tray entry named
 * by the "tray_tag" extra, then logs a push_notif_dismissed event carrying the "tray_id" and
 * "logging_data" extras.
 */
package ultra.lite.mod.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.core.Analytics;
import app.core.AnalyticsEvent;
import app.core.AnalyticsEventBuilder;

/**
 * The dismiss button of a push notification: removes the notification and logs the action with
 * the push's logging data.
 */
public final class NotificationLoggingService extends IntentService {

    public NotificationLoggingService() {
        super("NotificationLoggingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The entry is matched by tag with id 0; a null tag matches only an untagged notification
        // with id 0.
        manager.cancel(intent.getStringExtra("tray_tag"), 0);
        AnalyticsEvent event = new AnalyticsEventBuilder("push_notif_dismissed");
        // A missing "tray_id" extra is logged as 0.
        event.putInt("tray_id", intent.getIntExtra("tray_id", 0));
        event.putString("logging_data", intent.getStringExtra("logging_data"));
        Analytics.log(event);
    }
}
