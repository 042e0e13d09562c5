package app.core;

import ultra.lite.mod.widget.FbVideoView;

/**
 * Shows or hides a video view's end-of-video call to action and its text.
 */
public final class EndOfVideoVisibilityTask implements Runnable {
    public final FbVideoView view;
    public final int visibility;

    public EndOfVideoVisibilityTask(FbVideoView view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        view.endOfVideoCta.setVisibility(visibility);
        view.endOfVideoCtaText.setVisibility(visibility);
    }
}
