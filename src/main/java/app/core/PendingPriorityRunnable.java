/*
 * Applies a one-shot thread priority requested on the booster. If pendingPriority is set, it
 * becomes the priority of the thread running this and is then cleared, so the next run does
 * nothing.
 */
package app.core;

import android.os.Process;

public final class PendingPriorityRunnable implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.util.PeriodicThreadBoosterLite$2";
    public final PeriodicThreadBooster booster;

    public PendingPriorityRunnable(PeriodicThreadBooster booster) {
        this.booster = booster;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PeriodicThreadBooster booster = this.booster;
        Integer num = booster.pendingPriority;
        if (num != null) {
            Process.setThreadPriority(num.intValue());
            booster.pendingPriority = null;
        }
    }
}
