package app.core;

import java.util.concurrent.TimeUnit;

import ultra.lite.mod.widget.FbVideoView;

/**
 * Checks once a second whether a playing video moved on: a position that did not change since
 * the last check counts as a stall and shows the loading bar, a moving one hides it. It stops
 * when the view no longer plays or another check replaced it.
 */
public final class StallTask implements Runnable {
    public final FbVideoView view;

    public StallTask(FbVideoView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.stallRunnable != this || !view.heroPlayer.isPlaying()) {
            return;
        }
        long position = view.heroPlayer.getCurrentPosition();
        boolean stalled = position == view.lastPositionMs;
        if (stalled) {
            view.bufferingCount++;
        }
        view.lastPositionMs = position;
        FbVideoView.dispatchVisibility(view, stalled ? android.view.View.VISIBLE : android.view.View.INVISIBLE, false);
        BackgroundScheduler.INSTANCE.schedule(this, 1, TimeUnit.SECONDS);
    }
}
