package app.core;

import android.content.Context;
import android.content.Intent;

/**
 * The launcher badge: the extension that marks notifications with the unread count, and the count
 * last sent to the launcher.
 */
public final class NotificationExtensionRegistry {
    private static final NotificationExtensionRegistry DEFAULT = new NotificationExtensionRegistry();

    public final NotificationExtension extension = new NotificationExtension();
    public int badgeCount = -1;

    public static NotificationExtensionRegistry getDefault() {
        return DEFAULT;
    }

    public static NotificationExtension get(NotificationExtensionRegistry registry, Context context) {
        return registry.extension;
    }

    /**
     * Sends the count to the launcher with the common badge broadcast, unless it is the count
     * already sent and force is off.
     */
    public static void setBadgeCount(NotificationExtensionRegistry registry, Context context, int count, boolean force) {
        synchronized (registry) {
            if (!force && count == registry.badgeCount) {
                return;
            }
            registry.badgeCount = count;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        Class launcher = AppInfo.getInstance().getLauncherActivity();
        if (launcher != null) {
            intent.putExtra("badge_count_class_name", launcher.getName());
        }
        context.sendBroadcast(intent);
    }
}
