package app.core;

import android.view.View;

import ultra.lite.mod.widget.FBFullScreenVideoView;

/**
 * The full-screen view's controls after a playback change: the loading bar shows while a play
 * waits to start, and the media controller shows while the video is paused.
 */
public final class FullScreenUpdateTask implements Runnable {
    public final FBFullScreenVideoView view;

    public FullScreenUpdateTask(FBFullScreenVideoView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        boolean playing = view.heroPlayer.isPlaying();
        view.loadingBar.setVisibility(view.playRequested && !playing ? View.VISIBLE : View.INVISIBLE);
        if (view.mediaController != null && !playing && !view.playRequested) {
            view.mediaController.show();
        }
    }
}
