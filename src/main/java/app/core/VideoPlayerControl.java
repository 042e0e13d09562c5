/*
 * Declares what a video view's player offers beyond the standard controls: state and configuration
 * getters, prepare, release and stopPlayback, and two ways to set the source. One takes a
 * MediaSource2 with a PlaybackLock. The other takes URLs, a cache, size, looping, buffering, DRM
 * and volume options.
 */
package app.core;

import android.net.Uri;
import android.view.View;
import android.widget.MediaController;

/**
 * Playback control for a video view, extending Android's
 * MediaController.MediaPlayerControl with source, size, volume and
 * state handling.
 */
public interface VideoPlayerControl extends MediaController.MediaPlayerControl {

    MediaCacheSession getPlayerConfig();

    /**
     * Returns a long, unlike the int-valued getCurrentPosition inherited from MediaPlayerControl.
     */
    long getPlaybackPosition();
    PlayerState2 getPlayerState();
    Uri getVideoUri();
    boolean isReady();
    void prepare();
    void release();
    void setMediaController(MediaController controller);
    void setMediaSource(final MediaSource2 source, PlaybackLock playbackLock);
    void setPlaybackListener(PlaybackListener listener);
    void setSource(String sourceId, String mediaUrl, String dashUrl,
                   long baseTimestamp, CacheStore mediaCache,
                   int width, int height, int sar, boolean isLooping,
                   int bufferSize, boolean lowLatency,
                   ViewMode resizeMode, DrmConfig drmConfig,
                   int durationOverlapMs, boolean showVolumeControl,
                   boolean isMuted, Long isFromLiveSignal);
    void setVideoSize(int width, int height);
    void setVolume(float volume);
    void setMuted(boolean isMuted);
    void stopPlayback();
    View getVideoView();
}
