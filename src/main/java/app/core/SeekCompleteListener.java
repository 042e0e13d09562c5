package app.core;

import android.media.MediaPlayer;

/**
 * Counts the player's finished seeks in the proxy controller's playback state (attached only when
 * the state tracks seeks).
 */
public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final MediaProxyController controller;

    public SeekCompleteListener(MediaProxyController controller) {
        this.controller = controller;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        PlaybackLock state = controller.sessionState;
        synchronized (state) {
            state.seekCount++;
        }
    }
}
