package app.core;

import android.view.View;

import ultra.lite.mod.widget.FbVideoView;

/**
 * Shows a video view's play icon while it neither plays nor waits to, and hides it otherwise.
 */
public final class UpdateTask implements Runnable {
    public final FbVideoView view;

    public UpdateTask(FbVideoView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        boolean playing = view.heroPlayer.isPlaying() || view.playRequested;
        view.playIconView.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
    }
}
