package app.core;

public final class ShowControlsRunnable implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.widget.FBInlineVideoView$9";
    public final InlineVideoView view;

    public ShowControlsRunnable(InlineVideoView inlineView) {
        view = inlineView;
    }

    @Override
    public final void run() {
        view.playIconView.setVisibility(0);
        if (ModeGate.isChannelMode(view.placement)) {
            // Controls appear only in channel mode and only before the player is prepared.
            if (!view.prepared) {
                view.controlsView.setVisibility(0);
            }
            if (view.seekBar != null) {
                view.seekBar.setVisibility(0);
            }
            InlineVideoView.setFullScreenIconVisibility(view, 0);
        }
        // The hide is scheduled in every placement, not only channel mode.
        view.postDelayed(view.hideControlsRunnable, InlineVideoView.HIDE_CONTROLS_DELAY);
    }
}
