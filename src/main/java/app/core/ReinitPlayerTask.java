/*
 * Wraps FbVideoView.recreatePlayer in a NamedRunnable labelled "FBVideoView" and
 * "maybeReinitializePlayer", so whatever runs this task recreates the player of the given view.
 */
package app.core;

import ultra.lite.mod.widget.FbVideoView;

public final class ReinitPlayerTask extends NamedRunnable {
    public static final String __redex_internal_original_name =
            "ultra.lite.mod.widget.FbVideoView$2";
    public final FbVideoView view;

    public ReinitPlayerTask(FbVideoView videoView) {
        super("FBVideoView", "maybeReinitializePlayer");
        view = videoView;
    }

    @Override
    public final void run() {
        view.recreatePlayer();
    }
}
