package app.core;

/**
 * Shows the no-connectivity dialog of a task once its delay has passed, unless it showed meanwhile
 * or the activity is finishing; the show counts from the time the task asked for it.
 */
public final class DelayedRetry implements Runnable {
    public final NoConnectivityDialogTask task;
    public final long time;

    public DelayedRetry(NoConnectivityDialogTask task, long time) {
        this.task = task;
        this.time = time;
    }

    @Override
    public void run() {
        MainActivity2 state = task.owner.dialogState;
        if (state.lastShown == 0L && !task.activityHolder.activity.isFinishing() && !state.dialog.isShowing()) {
            state.dialog.showDialog();
            state.lastShown = time;
        }
    }
}
