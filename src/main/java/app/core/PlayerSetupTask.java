package app.core;

import android.media.MediaPlayer;

/**
 * Hands a player whose listeners are in place to its source, on the main thread.
 */
public final class PlayerSetupTask implements Runnable {
    public final MediaSource2 source;
    public final MediaPlayer player;

    public PlayerSetupTask(MediaSource2 source, MediaPlayer player) {
        this.source = source;
        this.player = player;
    }

    @Override
    public void run() {
        source.onPrepared(player);
    }
}
