package app.core;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts of a tray notification, gathered before NotificationBuilderWrapper builds it. The
 * icon, time, ticker, delete intent, flags, defaults and lights are set on notification directly.
 */
public final class NotificationCompatBuilder {
    /** Longest text a notification field keeps. */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public final List<NotificationAction> actions = new ArrayList<>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence subText;
    public PendingIntent contentIntent;
    public Bitmap largeIcon;
    public String group;
    /** Marks a child notification of the group. */
    public boolean groupChild;
    public boolean groupSummary;
    public int groupAlertBehavior;
    public String category;
    public int color;
    public int priority;
    public NotificationStyle style;
    /** The progress bar: its maximum (0: no bar) and value. */
    public int progressMax;
    public int progress;

    public NotificationCompatBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
    }

    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public void setLargeIcon(Bitmap icon) {
        largeIcon = icon;
    }

    public void setOnlyAlertOnce(boolean onlyAlertOnce) {
        if (onlyAlertOnce) {
            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        } else {
            notification.flags &= ~Notification.FLAG_ONLY_ALERT_ONCE;
        }
    }

    public void setStyle(NotificationStyle style) {
        this.style = style;
    }
}
