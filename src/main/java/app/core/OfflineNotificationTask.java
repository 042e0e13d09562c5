/*
 * Scheduled task that shows a local notification of type local_notification_type_network_offline,
 * only on API level 23 or lower. Each run checks, in order, a show-count cap, the time since the
 * last show and the age of the stored last-offline time, all from preferences. When every check
 * passes it sets a report flag and, if notifications are enabled, shows the localized title and
 * body and records the new count and time.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.TimeUnit;

public final class OfflineNotificationTask implements ScheduledTask {
    private static final Integer priority = Constants.PRIORITY_MEDIUM;
    /**
     * These flag values are read once at class initialization, so later flag changes are not seen
     * by this class.
     */
    public static final boolean notificationsEnabled = FeatureFlags.getBoolean(1068, false);
    public static final boolean reportEnabled = FeatureFlags.getBoolean(1067, false);
    public static final int maxAppearances = FeatureFlags.getInt(1070, 3);
    public static final int repeatHours = FeatureFlags.getInt(1071, 168);
    public static final boolean soundEnabled = FeatureFlags.getBoolean(1069, false);
    public static final int recencyHours = FeatureFlags.getInt(1064, 24);
    public static final String body = FeatureFlags.getString(1066, "See new posts from friends");
    public static final String title = FeatureFlags.getString(1065, "You might have missed recent updates");

    @Override
    public final void execute(Context ctx) {
        boolean shouldNotify = false;
        // On API levels above 23 shouldNotify stays false and no preference is written.
        if (Build.VERSION.SDK_INT <= 23) {
            boolean lt = Preferences.getLong("offline_notification_appearance_count", 0) < maxAppearances;
            if (lt) {
                long lastShownTime = Preferences.getLong("offline_notification_last_shown_time", -1);
                // A missing last-shown time (-1) counts as elapsed. Example: repeatHours 168 needs
                // more than 604,800,000 ms, and the long literal keeps the product from
                // overflowing int.
                lt = lastShownTime != -1 ? System.currentTimeMillis() - lastShownTime > repeatHours * 3600000L : true;
                if (lt) {
                    long lastOfflineTime = Preferences.getLong("last_offline_time", -1);
                    boolean offlineLongEnough;
                    if (lastOfflineTime == -1) {
                        // Without a recorded offline time the show count is reset to 0 and nothing
                        // is shown this run.
                        Preferences.putLong("offline_notification_appearance_count", 0);
                        offlineLongEnough = false;
                    } else {
                        // Example: recencyHours 24 requires the stored offline time to be more
                        // than 86,400,000 ms old.
                        offlineLongEnough = System.currentTimeMillis() - lastOfflineTime > recencyHours * 3600000L;
                    }
                    shouldNotify = offlineLongEnough;
                }
            }
        }
        if (shouldNotify) {
            // This flag is set whenever the conditions hold, even when notificationsEnabled is false and
            // nothing is shown.
            Preferences.putBoolean("offline_notification_qe_report", true);
            if (notificationsEnabled) {
                NotificationOptions o = Shared.instance;
                o.reset();
                ShortcutCache.showLocalNotification(ctx, o, null, "local_notification_type_network_offline", Preferences.localize(title), PushType.LOCAL_OFFLINE, Preferences.localize(body), soundEnabled);
                // Count and time are saved only after a show, so with the default cap of 3 at most
                // three shows happen before the count is reset.
                Preferences.putLong("offline_notification_appearance_count", Preferences.getLong("offline_notification_appearance_count", 0) + 1);
                Preferences.putLong("offline_notification_last_shown_time", System.currentTimeMillis());
            }
        }
    }

    @Override
    public final long getIntervalMillis() {
        return TimeUnit.SECONDS.toMillis(0);
    }

    @Override
    public final String getTaskName() {
        return "ultra.lite.mod.notification.OFFLINE_NOTIFICATION";
    }

    @Override
    public final Integer getPriority() {
        return priority;
    }
}
