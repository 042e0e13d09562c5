package app.core;

import android.text.TextUtils;

import ultra.lite.mod.widget.FBFullScreenVideoView;

public final class FullScreenShowTask implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.widget.FBFullScreenVideoView$5";
    public final boolean autoPlay;
    public final ChannelState nextVideo;
    public final String title;
    public final FBFullScreenVideoView videoView;

    public FullScreenShowTask(FBFullScreenVideoView fBFullScreenVideoView, String str, ChannelState channelState, boolean z) {
        this.videoView = fBFullScreenVideoView;
        this.title = str;
        this.nextVideo = channelState;
        this.autoPlay = z;
    }

    @Override
    public final void run() {
        // A null or empty title keeps whatever loading text was shown before.
        if (!TextUtils.isEmpty(this.title)) {
            this.videoView.loadingText.setText(this.title);
        }
        // 0 is View.VISIBLE.
        this.videoView.setVisibility(0);
        this.videoView.heroPlayer.getVideoView().setVisibility(0);
        if (this.videoView.isFullScreen) {
            // -16777216 is opaque black (0xFF000000).
            new StatusBarColorTask(this.videoView.windowManager, AppContext.instance.getActivity(), -16777216, false).run();
        }
        this.videoView.loadingBar.setVisibility(0);
        this.videoView.setUpEndOfVideoCTA(this.nextVideo);
        this.videoView.endOfVideoCtaText.setOnClickListener(this.videoView.clickListener);
        FBFullScreenVideoView fBFullScreenVideoView = this.videoView;
        if (fBFullScreenVideoView.videoLogger != null) {
            String videoId = fBFullScreenVideoView.videoId;
            // Cached positions are in milliseconds, so 2500 becomes 2.5 seconds. A video with no
            // cached entry starts at 0.
            Long l = (Long) PositionCache.positions.get(videoId);
            float position = l == null ? 0.0f : ((float) l.longValue()) / 1000.0f;
            if (ExperimentFlags3.enabled) {
                fBFullScreenVideoView.videoLogger.fadeVolume(fBFullScreenVideoView.placement, position, 1.0f);
            }
            fBFullScreenVideoView.videoLogger.setVolume(position, 1.0f);
        }
        // The media controller is created only once and then reused.
        if (fBFullScreenVideoView.controlsEnabled && fBFullScreenVideoView.mediaController == null) {
            fBFullScreenVideoView.setupMediaControllerIfDoesntExist(fBFullScreenVideoView.getContext());
        }
        if (this.autoPlay) {
            this.videoView.setRequestedPlayingState(PlayingState.STARTED, PlaybackEndReason.USER_INITIATED);
        }
        // When the player is already ready, the ready handler is called directly here.
        if (this.videoView.heroPlayer.isReady() && FeatureFlags4.isHeroEnabled()) {
            this.videoView.onMediaPlayerReady(null);
        }
    }
}
