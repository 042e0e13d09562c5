package app.core;

/**
 * Told by a player of its buffering: true when playback stalls waiting for data, false when it
 * goes on.
 */
public interface PlaybackListener {
    void onBuffering(boolean buffering);
}
