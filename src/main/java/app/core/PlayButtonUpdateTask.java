/*
 * Syncs an inline video's play icon, sound button, loading text alpha and end-of-video overlay
 * with its playback state when run. Playing or a pending play request gives the pause look, or no
 * icon for the display type equal to Constants.GET. Otherwise the play icon returns, the sound
 * button hides and the sound state is updated with false.
 */
package app.core;

import android.view.View;

import ultra.lite.mod.R;

public final class PlayButtonUpdateTask implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.widget.FBInlineVideoView$13";
    public final InlineVideoView inlineVideoView;

    public PlayButtonUpdateTask(InlineVideoView inlineVideoView) {
        this.inlineVideoView = inlineVideoView;
    }

    @Override
    public final void run() {
        this.inlineVideoView.heroPlayer.isPlaying();
        if (this.inlineVideoView.heroPlayer.isPlaying() || this.inlineVideoView.playRequested) {
            this.inlineVideoView.playIconView.setVisibility(View.INVISIBLE);
            if (this.inlineVideoView.displayType.equals(Constants.GET)) {
                this.inlineVideoView.playIconView.setVisibility(View.GONE);
            } else {
                this.inlineVideoView.playIconView.setImageResource(R.drawable.video_pause_icon);
            }
            // While playing, ModeGate.isAllowed removes the sound button; otherwise it shows only
            // under the same placement, direct-play and feature 1464 rules used at playback start.
            if (ModeGate.isAllowed(this.inlineVideoView.channelState)) {
                this.inlineVideoView.soundImageView.setVisibility(View.GONE);
            } else {
                ViewMode viewMode = this.inlineVideoView.placement;
                boolean isDirectPlay = this.inlineVideoView.isDirectPlayInChannelMode;
                if (viewMode != ViewMode.CHANNEL && !isDirectPlay ? FeatureFlags.isEnabled(1464) : false) {
                    this.inlineVideoView.soundImageView.setVisibility(View.VISIBLE);
                }
            }
            this.inlineVideoView.setLoadingTextAlpha(1.0f);
            this.inlineVideoView.setEndOfVideoVisibility(View.INVISIBLE);
        } else {
            this.inlineVideoView.playIconView.setImageResource(R.drawable.video_play_icon);
            // The play icon shows only without an end-of-video call to action, and for the
            // matching display type only if the user did not pause.
            if (!this.inlineVideoView.hasEndOfVideoCta && (!this.inlineVideoView.displayType.equals(Constants.GET) || !this.inlineVideoView.userPaused)) {
                this.inlineVideoView.playIconView.setVisibility(View.VISIBLE);
            }
            this.inlineVideoView.soundImageView.setVisibility(View.INVISIBLE);
            this.inlineVideoView.setLoadingTextAlpha(0.0f);
            this.inlineVideoView.updateSoundState(false);
        }
    }
}
