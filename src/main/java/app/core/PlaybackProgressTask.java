/*
 * Polls the MediaPlayer position of a DefaultPlayer to update the player's state and to enforce an
 * end position shorter than the clip.
 */
package app.core;

import android.media.MediaPlayer;

public final class PlaybackProgressTask implements Runnable {
    public final DefaultPlayer playback;

    public PlaybackProgressTask(DefaultPlayer playback) {
        this.playback = playback;
    }

    @Override
    public final void run() {
        final DefaultPlayer player = this.playback;
        final int state = player.state;
        if (player.mediaPlayer != null && (state == 3 || state == 2) && player.mediaPlayer.isPlaying()) {
            // A position moving past a nonzero previous sample sets state 3, and an unchanged
            // position sets state 2. Example: samples of 1000 then 1500 give 3, and a further 1500
            // gives 2.
            if (player.lastPosition > 0 && player.mediaPlayer.getCurrentPosition() > player.lastPosition) {
                DefaultPlayer.setState(player, 3);
            }
            if (player.lastPosition == player.mediaPlayer.getCurrentPosition()) {
                DefaultPlayer.setState(player, 2);
            }
            player.lastPosition = player.mediaPlayer.getCurrentPosition();
            final int endPosition = player.endPosition;
            final MediaPlayer mediaPlayer = player.mediaPlayer;
            int hasEndPosition = 0;
            // The end position counts only when it is positive and below the duration; once
            // playback passes it, playback jumps to the duration. The next poll is scheduled 500
            // ms later only in this case, otherwise this run does not reschedule.
            if (endPosition > 0) {
                hasEndPosition = 1;
                if (endPosition >= mediaPlayer.getDuration()) {
                    hasEndPosition = 0;
                }
            }
            if (hasEndPosition != 0) {
                if (player.mediaPlayer.getCurrentPosition() > player.endPosition) {
                    final MediaPlayer mediaPlayer2 = player.mediaPlayer;
                    mediaPlayer2.seekTo(mediaPlayer2.getDuration());
                }
                player.handler.postDelayed(player.progressRunnable, 500L);
            }
        }
    }
}
