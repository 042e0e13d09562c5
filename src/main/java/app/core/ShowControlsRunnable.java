/*
 * Shows the play icon, and in channel mode also shows the controls, seek bar and full-screen icon.
 * It then schedules the view's hide runnable after HIDE_CONTROLS_DELAY.
 */
package app.core;

import android.view.View;

public final class ShowControlsRunnable implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.widget.FBInlineVideoView$9";
    public final InlineVideoView view;

    public ShowControlsRunnable(InlineVideoView inlineView) {
        view = inlineView;
    }

    @Override
    public final void run() {
        view.playIconView.setVisibility(View.VISIBLE);
        if (ModeGate.isChannelMode(view.placement)) {
            // The controls overlay appears only before the player is prepared. The seek bar and
            // full-screen icon do not depend on this.
            if (!view.prepared) {
                view.controlsView.setVisibility(View.VISIBLE);
            }
            if (view.seekBar != null) {
                view.seekBar.setVisibility(View.VISIBLE);
            }
            InlineVideoView.setFullScreenIconVisibility(view, View.VISIBLE);
        }
        view.postDelayed(view.hideControlsRunnable, InlineVideoView.HIDE_CONTROLS_DELAY);
    }
}
