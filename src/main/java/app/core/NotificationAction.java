/*
 * Holds an action's icon as a resource id, its title, intent, extras and two arrays of input
 * senders. toAction turns it into a platform Notification.Action, adding the extras and every
 * input from both arrays.
 */
package app.core;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

/**
 * A button of a notification, optionally taking typed input (a reply).
 */
public final class NotificationAction {
    public final int icon;
    public final CharSequence title;
    public final PendingIntent actionIntent;
    public final Bundle extras;
    public final MessageSender[] remoteInputs;
    public final MessageSender[] dataOnlyInputs;

    public NotificationAction(int icon, CharSequence title, PendingIntent actionIntent) {
        this.icon = icon;
        this.title = title;
        this.actionIntent = actionIntent;
        // This constructor gives each action its own empty Bundle and no inputs, so toAction skips
        // the input loop.
        this.extras = new Bundle();
        this.remoteInputs = null;
        this.dataOnlyInputs = null;
    }

    public NotificationAction(IconCompat icon, CharSequence title, PendingIntent actionIntent, Bundle extras, MessageSender[] remoteInputs, MessageSender[] dataOnlyInputs) {
        // Only the resource id of an IconCompat is kept; a null icon becomes 0.
        this.icon = icon == null ? 0 : icon.getResId();
        this.title = title;
        this.actionIntent = actionIntent;
        this.extras = extras;
        this.remoteInputs = remoteInputs;
        this.dataOnlyInputs = dataOnlyInputs;
    }

    /**
     * The Builder constructor that takes an int icon is deprecated from API 23, hence the
     * suppression.
     */
    @SuppressWarnings("deprecation")
    public Notification.Action toAction() {
        Notification.Action.Builder builder = new Notification.Action.Builder(icon, title, actionIntent);
        builder.addExtras(extras);
        // Remote inputs are added first, then data-only ones. A null array is skipped, and both
        // kinds go through addRemoteInput.
        for (MessageSender[] inputs : new MessageSender[][]{remoteInputs, dataOnlyInputs}) {
            if (inputs != null) {
                for (MessageSender input : inputs) {
                    builder.addRemoteInput(input.toRemoteInput());
                }
            }
        }
        return builder.build();
    }
}
