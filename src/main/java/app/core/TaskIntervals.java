/*
 * Maps a task priority to the period between runs in milliseconds, from 15 minutes for the highest
 * priority to one day otherwise.
 */
package app.core;

import java.util.concurrent.TimeUnit;

/** How often a periodic task of each priority runs. */
public final class TaskIntervals {
    public static long intervalFor(Integer priority) {
        if (priority == Constants.PRIORITY_HIGHEST) {
            // 15 minutes is 900,000 ms.
            return TimeUnit.MINUTES.toMillis(15);
        }
        if (priority == Constants.PRIORITY_HIGH) {
            return TimeUnit.HOURS.toMillis(1);
        }
        if (priority == Constants.PRIORITY_MEDIUM) {
            return TimeUnit.HOURS.toMillis(6);
        }
        if (priority == Constants.PRIORITY_LOW) {
            return TimeUnit.HOURS.toMillis(12);
        }
        // Any other priority gets 86,400,000 ms.
        return TimeUnit.DAYS.toMillis(1);
    }
}
