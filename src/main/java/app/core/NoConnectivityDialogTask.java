/*
 * Decides whether and when to show the connectivity dialog kept in the owner's shared dialog
 * state. It first rebuilds the dialog when forced or when hasConnection is true, then shows it at
 * once for a non-cancelable dialog. A cancelable one is shown only after a flag-controlled delay,
 * either by scheduling DelayedRetry or by comparing against lastShown.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public final class NoConnectivityDialogTask extends NamedRunnable {
    public final MainActivityDelegate owner;
    public final boolean forced;
    public final boolean retryEnabled;
    public final boolean cancelable;
    public final ActivityViewHolder activityHolder;

    public NoConnectivityDialogTask(MainActivityDelegate owner, boolean forced, boolean retryEnabled, boolean cancelable, ActivityViewHolder activityHolder) {
        super("MainActivityDelegate", "showNoConnectivityDialog");
        this.owner = owner;
        this.forced = forced;
        this.retryEnabled = retryEnabled;
        this.cancelable = cancelable;
        this.activityHolder = activityHolder;
    }

    @Override
    public void run() {
        boolean connected = MainActivityDelegate.hasConnection(owner);
        // The dialog object is replaced only on this path; otherwise the existing one in
        // dialogState is used.
        if (forced || connected) {
            MainActivity2 state = owner.dialogState;
            state.retryEnabled = retryEnabled;
            state.cancelable = cancelable;
            AppContext.instance.experiments.get().log(557);
            MainActivity2 current = owner.dialogState;
            current.dialog = new ConnectivityDialog(owner.host, activityHolder, current.cancelable, current.retryEnabled);
        }

        // Nothing happens while the activity is finishing or the dialog is already visible.
        if (!activityHolder.activity.isFinishing() && !owner.dialogState.dialog.isShowing()) {
            MainActivity2.dismissPending(owner.dialogState.pending);
            long now = System.currentTimeMillis();
            MainActivity2 state = owner.dialogState;
            if (!state.cancelable) {
                state.dialog.showDialog();
                owner.dialogState.lastShown = now;
                return;
            }

            // Delay in milliseconds, read from flag 1724 with 5000 as the default.
            long delay = FeatureFlags.getLongOrDefault(1724, 5000L);
            MainActivity2 current = owner.dialogState;
            long last = current.lastShown;
            // A zero lastShown means no earlier showing, so DelayedRetry is run on the main thread
            // after the delay.
            if (last == 0L) {
                DelayedRetry task = new DelayedRetry(this, now);
                MainThreadExecutor.instance.schedule(task, delay, TimeUnit.MILLISECONDS);
                return;
            }
            // Example: with delay 5000 and lastShown 10000, a run at 16000 shows the dialog, while
            // one at 14000 does nothing.
            if (last > 0L && (now - last) > delay) {
                current.dialog.showDialog();
                owner.dialogState.lastShown = now;
            }
        }
    }
}
