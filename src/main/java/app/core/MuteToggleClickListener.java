/*
 * Flips the shared mute flag on click and applies the new sound state to the inline view, with a
 * volume taken from the player manager's viewability tracker.
 */
package app.core;

import android.view.View;

public final class MuteToggleClickListener implements View.OnClickListener {
    public final InlineVideoView inlineVideoView;

    public MuteToggleClickListener(InlineVideoView inlineVideoView) {
        this.inlineVideoView = inlineVideoView;
    }

    @Override
    public final void onClick(View view) {
        InlineVideoView inlineVideoView = this.inlineVideoView;
        ChannelState channelState = inlineVideoView.channelState;
        PositionCache.muted = !PositionCache.isMuted(channelState);
        boolean muted = PositionCache.isMuted(channelState);
        InlineVideoPlayerManager inlineVideoManager = AppContext.instance.getVideoServerManager().getVideoServer().getPlayerManager();
        float volume = inlineVideoManager.viewabilityTracker.getViewability(this.inlineVideoView);
        // Priority 0 plays at full volume 1.0; otherwise the volume is 40% of viewability, so 0.5
        // gives 0.2.
        inlineVideoView.setSoundEnabled(muted, inlineVideoManager.viewabilityTracker.getPriority(this.inlineVideoView) == 0 ? 1.0f : volume * 0.4f);
    }
}
