/*
 * Builds a platform inbox style on the builder from the collected lines and, when flagged, the
 * summary.
 */
package app.core;

import android.app.Notification;

import java.util.ArrayList;
import java.util.List;

/**
 * Expanded notification listing lines, with a summary line when one is set.
 */
public final class InboxStyle extends NotificationStyle {
    public final List<CharSequence> lines = new ArrayList<>();
    public CharSequence summaryText;
    public boolean summaryTextSet;

    @Override
    public void apply(Notification.Builder builder) {
        Notification.InboxStyle style = new Notification.InboxStyle(builder);
        for (CharSequence line : lines) {
            style.addLine(line);
        }
        // The flag, not whether summaryText is non-null, decides, so a summary set to null is
        // still passed on.
        if (summaryTextSet) {
            style.setSummaryText(summaryText);
        }
    }
}
