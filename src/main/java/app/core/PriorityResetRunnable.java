/*
 * Sets the running thread's priority to the booster's currentPriority and then reposts itself to
 * the booster's main-looper handler after intervalMs. Every later run therefore sets the main
 * thread's priority, and both values are reread on each run.
 */
package app.core;

import android.os.Process;

public final class PriorityResetRunnable implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.util.PeriodicThreadBoosterLite$1";
    public final PeriodicThreadBooster booster;

    public PriorityResetRunnable(PeriodicThreadBooster booster) {
        this.booster = booster;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Process.setThreadPriority(this.booster.currentPriority);
        PeriodicThreadBooster booster = this.booster;
        booster.handler.postDelayed(this, booster.intervalMs);
    }
}
