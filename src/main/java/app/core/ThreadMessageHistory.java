package app.core;

import java.util.LinkedList;

/**
 * The messages of one thread shown in the tray: the visible lines, the total count, and when the
 * thread last alerted. alertInterval (ms) and maxAlertCount limit how often it alerts.
 */
public final class ThreadMessageHistory {
    public final Object lock = new Object();
    public final LinkedList<QueuedMessage> messages = new LinkedList<>();
    public final long alertInterval;
    public final int maxAlertCount;
    public CharSequence title;
    public int count;
    public long lastAlertTime;

    public ThreadMessageHistory(long alertInterval, int maxAlertCount) {
        this.alertInterval = alertInterval;
        this.maxAlertCount = maxAlertCount;
    }

    public int getCount() {
        synchronized (lock) {
            return count;
        }
    }
}
