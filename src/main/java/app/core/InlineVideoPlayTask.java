/*
 * Starts an inline video's player when run, but only if its playback lock is active and the player
 * is not already playing. It then decides whether the sound button shows, applies the sound state,
 * resumes from the stored position when allowed, and below API 17 forces the view opaque on black.
 */
package app.core;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

public final class InlineVideoPlayTask implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.widget.FBInlineVideoView$3";
    public final int percentage;
    public final float thumbnailAlpha;
    public final InlineVideoView inlineVideoView;

    /**
     * The volume argument is stored as thumbnailAlpha and the position argument as percentage;
     * both are passed on unchanged.
     */
    public InlineVideoPlayTask(InlineVideoView inlineVideoView, float volume, int position) {
        this.inlineVideoView = inlineVideoView;
        this.thumbnailAlpha = volume;
        this.percentage = position;
    }

    @Override
    public final void run() {
        boolean isActive;
        PlaybackLock stateMachine = this.inlineVideoView.stateMachine;
        // The active flag is read under the lock's monitor; the rest of the method runs outside
        // it.
        synchronized (stateMachine) {
            isActive = stateMachine.active;
        }
        if (isActive && !this.inlineVideoView.heroPlayer.isPlaying()) {
            this.inlineVideoView.heroPlayer.start();
            InlineVideoView inlineVideoView = this.inlineVideoView;
            ViewMode viewMode = inlineVideoView.placement;
            boolean isDirectPlay = inlineVideoView.isDirectPlayInChannelMode;
            // The sound button needs a non-channel placement, no direct play and feature 1464; it
            // is still hidden when ModeGate.isAllowed accepts the channel state.
            boolean soundButtonEnabled = viewMode != ViewMode.CHANNEL && !isDirectPlay ? FeatureFlags.isEnabled(1464) : false;
            if (soundButtonEnabled && !ModeGate.isAllowed(inlineVideoView.channelState)) {
                inlineVideoView.soundImageView.setVisibility(View.VISIBLE);
                inlineVideoView.soundImageView.setClickable(true);
            } else {
                inlineVideoView.soundImageView.setVisibility(View.INVISIBLE);
            }
            inlineVideoView = this.inlineVideoView;
            inlineVideoView.setSoundEnabled(InlineVideoView.isSoundEnabled(inlineVideoView), this.thumbnailAlpha);
            // Resuming needs the hero flag off, the resume experiment on and a restartable lock.
            if ((FeatureFlags4.isHeroEnabled() || !ExperimentFlags3.resumeEnabled ? false : true) && this.inlineVideoView.stateMachine.isRestartable()) {
                this.inlineVideoView.resumePlayback(this.percentage, PlaybackEndReason.USER_INITIATED);
            }
            if (Build.VERSION.SDK_INT < 17) {
                this.inlineVideoView.setVideoViewAlpha(1.0f);
                this.inlineVideoView.setBackgroundColor(Color.BLACK);
            }
        }
    }
}
