package app.core;

import android.app.Notification;
import android.content.Context;

/**
 * Adds the app's unread count to a notification, where launchers show it as the badge.
 */
public class NotificationExtension {

    public void apply(Context context, Notification notification, int badgeCount) {
        notification.number = badgeCount;
    }
}
