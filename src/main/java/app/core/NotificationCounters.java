package app.core;

import java.util.concurrent.atomic.LongAdder;

/**
 * Counts of pushes received and notifications shown in this process.
 */
public final class NotificationCounters {
    private static final NotificationCounters INSTANCE = new NotificationCounters();

    public final LongAdder received = new LongAdder();
    public final LongAdder displayed = new LongAdder();

    public static NotificationCounters getInstance() {
        return INSTANCE;
    }
}
