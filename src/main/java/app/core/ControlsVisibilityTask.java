package app.core;

public final class ControlsVisibilityTask implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.widget.FBInlineVideoView$8";
    public final InlineVideoView inlineVideoView;

    public ControlsVisibilityTask(InlineVideoView inlineVideoView) {
        this.inlineVideoView = inlineVideoView;
    }

    @Override
    public final void run() {
        // The play icon is always hidden, while the overlay and fullscreen icon are hidden only in
        // channel mode. 4 is View.INVISIBLE, so the layout does not shift.
        this.inlineVideoView.playIconView.setVisibility(4);
        if (ModeGate.isChannelMode(this.inlineVideoView.placement)) {
            this.inlineVideoView.controlsView.setVisibility(4);
            InlineVideoView.setFullScreenIconVisibility(this.inlineVideoView, 4);
        }
    }
}
