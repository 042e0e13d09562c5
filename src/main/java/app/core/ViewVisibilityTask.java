package app.core;

import ultra.lite.mod.widget.FbVideoView;

/**
 * Shows or hides a video view's loading bar.
 */
public final class ViewVisibilityTask implements Runnable {
    public final FbVideoView view;
    public final int visibility;

    public ViewVisibilityTask(FbVideoView view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        view.loadingBar.setVisibility(visibility);
    }
}
