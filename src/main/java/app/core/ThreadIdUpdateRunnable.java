/*
 * Replaces the UiThreadManager's cached thread id with the id of the thread running this runnable,
 * logging the old and new ids at error level. It then runs the optional wrapped task on that same
 * thread.
 */
package app.core;

import android.os.Process;
import android.util.Log;

public final class ThreadIdUpdateRunnable implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.ui.UIThreadManager$2";
    public final UiThreadManager target;
    public final Runnable task;

    public ThreadIdUpdateRunnable(UiThreadManager uiThreadManager, Runnable runnable) {
        this.target = uiThreadManager;
        this.task = runnable;
    }

    @Override 
    public final void run() {
        Log.e("UIThreadManager", "Updating ThreadId.  Current: " + Process.myTid() + ", Cached: " + this.target.threadId);
        this.target.threadId = Process.myTid();
        Runnable runnable = this.task;
        if (runnable != null) {
            runnable.run();
        }
    }
}
