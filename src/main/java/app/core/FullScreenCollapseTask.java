/*
 * Hides a full-screen video view when run: it stops the player, collapses the player surface, the
 * loading bar and the view itself, resets the loading bar background and releases the orientation
 * held for full screen.
 */
package app.core;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import ultra.lite.mod.widget.FBFullScreenVideoView;

public final class FullScreenCollapseTask implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.widget.FBFullScreenVideoView$3";
    public final FBFullScreenVideoView videoView;

    public FullScreenCollapseTask(FBFullScreenVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void run() {
        // The player is stopped before its views are hidden. View.GONE makes the hidden views take
        // no layout space.
        this.videoView.heroPlayer.stopPlayback();
        this.videoView.heroPlayer.getVideoView().setVisibility(View.GONE);
        this.videoView.loadingBar.setVisibility(View.GONE);
        this.videoView.setVisibility(View.GONE);
        // The loading bar background is reset to the view's stored backgroundColor, so it starts
        // from that color the next time the bar is shown.
        ViewUtil.setBackground(this.videoView.loadingBar, new ColorDrawable(this.videoView.backgroundColor));
        this.videoView.releaseFullScreenOrientation();
    }
}
