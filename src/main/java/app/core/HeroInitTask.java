package app.core;

import ultra.lite.mod.widget.FbVideoView;

/**
 * Run once the player modules finish loading after a video view was made: the view's player is
 * made again, so it can become the hero player.
 */
public final class HeroInitTask implements Runnable {
    public final FbVideoView view;

    public HeroInitTask(FbVideoView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.needsPlayerRecreate = true;
        view.runOnBackground();
    }
}
