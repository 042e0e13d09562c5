package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The pushes shown lately, oldest first, kept in the "seen_push_notifications" setting as
 * "id||time" entries. A push shown within maxAge is not shown again.
 */
public final class SeenPushCache {
    public static SeenPushCache instance;
    public static final Object lock = new Object();

    public final long maxAge = TimeUnit.DAYS.toMillis(1);
    public List entries = new ArrayList();

    public SeenPushCache() {
        String[] stored = Preferences.getStringArray("seen_push_notifications");
        if (stored == null) {
            return;
        }
        for (String entry : stored) {
            int split = entry.lastIndexOf("||");
            if (split > 0) {
                try {
                    entries.add(new SeenPushEntry(entry.substring(0, split), Long.parseLong(entry.substring(split + 2))));
                } catch (NumberFormatException e) {
                    // A damaged entry is dropped.
                }
            }
        }
    }
}
