package app.core;

import ultra.lite.mod.R;

/**
 * How a tray notification is shown; each level has its small icon.
 */
public enum NotificationPriority {
    DEFAULT(R.drawable.notification_icon);

    public final int icon;

    NotificationPriority(int icon) {
        this.icon = icon;
    }
}
