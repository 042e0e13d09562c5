package app.core;

import android.app.Notification;

/**
 * An expanded layout of a notification.
 */
public abstract class NotificationStyle {

    public abstract void apply(Notification.Builder builder);
}
