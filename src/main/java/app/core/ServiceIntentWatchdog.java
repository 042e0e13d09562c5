/*
 * Keeps a broadcast's pending result open while an intent is handled and finishes it once, either
 * when finish is called or when WatchdogTimeoutTask runs after 9500 milliseconds. finish is
 * synchronized and guarded by finished, so whichever caller comes second does nothing.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Intent;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ServiceIntentWatchdog {
    private boolean finished = false;
    private final ScheduledFuture timeoutFuture;
    public final Intent intent;
    private final BroadcastReceiver.PendingResult pendingResult;

    public ServiceIntentWatchdog(Intent intent, BroadcastReceiver.PendingResult pendingResult, ScheduledExecutorService executor) {
        this.intent = intent;
        this.pendingResult = pendingResult;
        this.timeoutFuture = executor.schedule(new WatchdogTimeoutTask(this, intent), 9500L, TimeUnit.MILLISECONDS);
    }

    public final synchronized void finish() {
        if (!this.finished) {
            this.pendingResult.finish();
            // cancel(false) stops a timeout that has not run yet without interrupting one already
            // running; a running timeout calls finish itself and then finds finished true.
            this.timeoutFuture.cancel(false);
            this.finished = true;
        }
    }
}
