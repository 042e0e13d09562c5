/*
 * Shared state for the priority runnables: the priority and interval for the repeating reset, a
 * one-shot pending priority, and a main-looper handler for reposting.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public final class PeriodicThreadBooster {
    public int currentPriority;
    public int intervalMs;

    public static PeriodicThreadBooster instance;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Integer pendingPriority = null;
    public Runnable pendingRunnable = null;
}
