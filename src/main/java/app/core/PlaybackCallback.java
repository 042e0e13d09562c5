package app.core;

/**
 * Told by a video view when its playback ends.
 */
public interface PlaybackCallback {
    void onPlaybackComplete(String videoId);
}
