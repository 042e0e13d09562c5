package app.core;

import android.view.View;

public final class ControlsVisibilityTask implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.widget.FBInlineVideoView$8";
    public final InlineVideoView inlineVideoView;

    public ControlsVisibilityTask(InlineVideoView inlineVideoView) {
        this.inlineVideoView = inlineVideoView;
    }

    @Override
    public final void run() {
        // The play icon is always hidden, while the overlay and fullscreen icon are hidden only in
        // channel mode. View.INVISIBLE keeps the layout from shifting.
        this.inlineVideoView.playIconView.setVisibility(View.INVISIBLE);
        if (ModeGate.isChannelMode(this.inlineVideoView.placement)) {
            this.inlineVideoView.controlsView.setVisibility(View.INVISIBLE);
            InlineVideoView.setFullScreenIconVisibility(this.inlineVideoView, View.INVISIBLE);
        }
    }
}
