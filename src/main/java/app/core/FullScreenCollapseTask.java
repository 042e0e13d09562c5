package app.core;

import android.graphics.drawable.ColorDrawable;

import ultra.lite.mod.widget.FBFullScreenVideoView;

public final class FullScreenCollapseTask implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.widget.FBFullScreenVideoView$3";
    public final FBFullScreenVideoView videoView;

    public FullScreenCollapseTask(FBFullScreenVideoView fBFullScreenVideoView) {
        this.videoView = fBFullScreenVideoView;
    }

    @Override
    public final void run() {
        // The player is stopped before its views are hidden. Visibility 8 is View.GONE, so the
        // hidden views take no layout space.
        this.videoView.heroPlayer.stopPlayback();
        this.videoView.heroPlayer.getVideoView().setVisibility(8);
        this.videoView.loadingBar.setVisibility(8);
        this.videoView.setVisibility(8);
        // The loading bar's background is reset to the view's background color so the next show
        // starts from it.
        ViewUtil.setBackground(this.videoView.loadingBar, new ColorDrawable(this.videoView.backgroundColor));
        this.videoView.releaseFullScreenOrientation();
    }
}
