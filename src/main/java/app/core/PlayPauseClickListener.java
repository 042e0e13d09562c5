/*
 * Toggles the inline controls on click. They are hidden when the player is playing or a play is
 * requested. Otherwise they are shown and, with feature 1802, set to hide after
 * HIDE_CONTROLS_DELAY.
 */
package app.core;

import android.view.View;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final InlineVideoView inlineVideoView;

    public PlayPauseClickListener(InlineVideoView inlineVideoView) {
        this.inlineVideoView = inlineVideoView;
    }

    @Override
    public final void onClick(View view) {
        this.inlineVideoView.autoPlayOnStart = true;
        // A pending auto-hide is cancelled first, so an earlier hide cannot fire after this
        // toggle.
        this.inlineVideoView.removeCallbacks(this.inlineVideoView.hideControlsRunnable);
        boolean isPlaying = this.inlineVideoView.heroPlayer.isPlaying();
        if (!isPlaying ? this.inlineVideoView.playRequested : true) {
            InlineVideoView.hideControls(this.inlineVideoView);
        } else {
            InlineVideoView.showControls(this.inlineVideoView);
            if (FeatureFlags.isEnabled(1802)) {
                this.inlineVideoView.postDelayed(this.inlineVideoView.hideControlsRunnable, InlineVideoView.HIDE_CONTROLS_DELAY);
            }
        }
        InlineVideoView.refreshControls(this.inlineVideoView);
    }
}
