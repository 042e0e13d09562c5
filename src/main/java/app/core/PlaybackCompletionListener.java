package app.core;

import android.media.MediaPlayer;

/**
 * Tells the source that the player reached the end of the video, with the position it ended at.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaProxyController controller;
    public final MediaSource2 source;

    public PlaybackCompletionListener(MediaProxyController controller, MediaSource2 source) {
        this.controller = controller;
        this.source = source;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        source.onCompletion(mediaPlayer.getCurrentPosition());
    }
}
