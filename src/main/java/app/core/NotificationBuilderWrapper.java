package app.core;

import android.app.Notification;
import android.os.Build;

/**
 * Builds the platform Notification from a NotificationCompatBuilder.
 */
public final class NotificationBuilderWrapper {
    public final NotificationCompatBuilder builder;

    public NotificationBuilderWrapper(NotificationCompatBuilder builder) {
        this.builder = builder;
    }

    /**
     * Flags, defaults and lights set on the builder's notification carry over to the result.
     */
    public Notification build() {
        NotificationCompatBuilder source = builder;
        Notification parts = source.notification;
        Notification.Builder platform = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(source.context, source.channelId)
                : new Notification.Builder(source.context);
        platform.setWhen(parts.when)
                .setSmallIcon(parts.icon)
                .setTicker(parts.tickerText)
                .setDeleteIntent(parts.deleteIntent)
                .setContentTitle(source.contentTitle)
                .setContentText(source.contentText)
                .setSubText(source.subText)
                .setContentIntent(source.contentIntent)
                .setProgress(source.progressMax, source.progress, false)
                .setLargeIcon(source.largeIcon)
                .setPriority(source.priority)
                .setDefaults(parts.defaults)
                .setCategory(source.category)
                .setColor(source.color)
                .setGroup(source.group)
                .setGroupSummary(source.groupSummary);
        if (Build.VERSION.SDK_INT >= 26) {
            platform.setGroupAlertBehavior(source.groupAlertBehavior);
        }
        for (NotificationAction action : source.actions) {
            platform.addAction(action.toAction());
        }
        if (source.style != null) {
            source.style.apply(platform);
        }
        Notification notification = platform.build();
        notification.flags |= parts.flags;
        notification.ledARGB = parts.ledARGB;
        notification.ledOnMS = parts.ledOnMS;
        notification.ledOffMS = parts.ledOffMS;
        return notification;
    }
}
