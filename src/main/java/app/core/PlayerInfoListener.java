package app.core;

import android.media.MediaPlayer;

/**
 * Hands the player's info events to its source: buffering starts and ends, and the first frame
 * shown as playback starting.
 */
public final class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    public final MediaProxyController controller;
    public final MediaSource2 source;

    public PlayerInfoListener(MediaProxyController controller, MediaSource2 source) {
        this.controller = controller;
        this.source = source;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                source.onBuffering(true);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                source.onBuffering(false);
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                source.onPlaying(mediaPlayer.getCurrentPosition());
                break;
            default:
                break;
        }
        return false;
    }
}
