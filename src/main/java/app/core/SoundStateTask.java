package app.core;

import ultra.lite.mod.widget.FbVideoView;

/**
 * Keeps the screen on while a video view is asked to play, and lets it go after.
 */
public final class SoundStateTask implements Runnable {
    public final FbVideoView view;
    public final boolean playing;

    public SoundStateTask(FbVideoView view, boolean playing) {
        this.view = view;
        this.playing = playing;
    }

    @Override
    public final void run() {
        view.setKeepScreenOn(playing);
    }
}
