/*
 * Shows a full-screen video view and prepares it for playback when run. It sets the title, makes
 * the view and player surface visible, blackens the status bar in full-screen mode, and wires the
 * end-of-video call to action for the next video. It then sets volume from the cached position,
 * creates a media controller if controls are enabled and none exists, and can request playback. If
 * the player already reports ready with the hero flag on, the ready handler is called directly.
 */
package app.core;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import ultra.lite.mod.widget.FBFullScreenVideoView;

public final class FullScreenShowTask implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.widget.FBFullScreenVideoView$5";
    public final boolean autoPlay;
    public final ChannelState nextVideo;
    public final String title;
    public final FBFullScreenVideoView videoView;

    public FullScreenShowTask(FBFullScreenVideoView videoView, String title, ChannelState nextVideo, boolean autoPlay) {
        this.videoView = videoView;
        this.title = title;
        this.nextVideo = nextVideo;
        this.autoPlay = autoPlay;
    }

    @Override
    public final void run() {
        // A null or empty title leaves the previous loading text in place.
        if (!TextUtils.isEmpty(this.title)) {
            this.videoView.loadingText.setText(this.title);
        }
        this.videoView.setVisibility(View.VISIBLE);
        this.videoView.heroPlayer.getVideoView().setVisibility(View.VISIBLE);
        if (this.videoView.isFullScreen) {
            new StatusBarColorTask(this.videoView.windowManager, AppContext.instance.getActivity(), Color.BLACK, false).run();
        }
        this.videoView.loadingBar.setVisibility(View.VISIBLE);
        this.videoView.setUpEndOfVideoCTA(this.nextVideo);
        this.videoView.endOfVideoCtaText.setOnClickListener(this.videoView.clickListener);
        FBFullScreenVideoView fBFullScreenVideoView = this.videoView;
        if (fBFullScreenVideoView.videoLogger != null) {
            String videoId = fBFullScreenVideoView.videoId;
            Long cachedPosition = (Long) PositionCache.positions.get(videoId);
            // The cached value is divided by 1000, so 2500 becomes 2.5f; a video with no cached
            // entry starts from 0.
            float position = cachedPosition == null ? 0.0f : ((float) cachedPosition.longValue()) / 1000.0f;
            if (ExperimentFlags3.enabled) {
                fBFullScreenVideoView.videoLogger.fadeVolume(fBFullScreenVideoView.placement, position, 1.0f);
            }
            fBFullScreenVideoView.videoLogger.setVolume(position, 1.0f);
        }
        if (fBFullScreenVideoView.controlsEnabled && fBFullScreenVideoView.mediaController == null) {
            fBFullScreenVideoView.setupMediaControllerIfDoesntExist(fBFullScreenVideoView.getContext());
        }
        if (this.autoPlay) {
            this.videoView.setRequestedPlayingState(PlayingState.STARTED, PlaybackEndReason.USER_INITIATED);
        }
        // Readiness may already hold here, so onMediaPlayerReady is invoked directly with a null
        // argument.
        if (this.videoView.heroPlayer.isReady() && FeatureFlags4.isHeroEnabled()) {
            this.videoView.onMediaPlayerReady(null);
        }
    }
}
