package app.core;

import ultra.lite.mod.widget.FbVideoView;

/**
 * Pauses a video that has been left playing for the hide timer's whole delay. fromBackground is
 * true when it runs on BackgroundScheduler, so the pause is handed to the view's thread.
 */
public final class HideTask implements Runnable {
    public final FbVideoView view;
    public final boolean fromBackground;

    public HideTask(FbVideoView view, boolean fromBackground) {
        this.view = view;
        this.fromBackground = fromBackground;
    }

    @Override
    public final void run() {
        if (fromBackground) {
            view.post(view::pauseVideo);
        } else {
            view.pauseVideo();
        }
    }
}
