package app.core;

/**
 * Posted after a GIF was started: runs the screen's command postStartFlag names.
 */
public final class StartPostRunnable implements Runnable {
    public final PlayPauseGifTask task;

    public StartPostRunnable(PlayPauseGifTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.screen.executeCommandById(task.postStartFlag, null, null, task.screen.screenIndex);
    }
}
