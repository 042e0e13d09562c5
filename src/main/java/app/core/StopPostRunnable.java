package app.core;

/**
 * Posted after a GIF was stopped: runs the screen's command postStopFlag names.
 */
public final class StopPostRunnable implements Runnable {
    public final PlayPauseGifTask task;

    public StopPostRunnable(PlayPauseGifTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.screen.executeCommandById(task.postStopFlag, null, null, task.screen.screenIndex);
    }
}
