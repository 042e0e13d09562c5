/*
 * Sets a notification's expanded layout to show bigText in full.
 */
package app.core;

import android.app.Notification;

/**
 * Expanded notification showing its whole text.
 */
public final class BigTextStyle extends NotificationStyle {
    public CharSequence bigText;

    @Override
    public void apply(Notification.Builder builder) {
        // Constructing the style attaches it to builder.
        new Notification.BigTextStyle(builder).bigText(bigText);
    }
}
