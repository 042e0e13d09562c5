package app.core;

import android.media.MediaPlayer;

import ultra.lite.mod.widget.FbVideoView;

/**
 * Hands a player's events to its video view: ready, frames started, paused, ended, failed and
 * buffering. A view keeps one for its life, so a recreated player reports to the same view.
 */
public final class MediaSource2 {
    public final FbVideoView view;

    public MediaSource2(FbVideoView view) {
        this.view = view;
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        view.prepared = true;
        view.onMediaPlayerReady(mediaPlayer);
    }

    /** The first frames of the video begin its playback (STARTED); later ones resume it. */
    public void onPlaying(long positionMs) {
        if (!view.stateMachine.hasStarted()) {
            view.beginPlayback(positionMs);
        } else {
            view.startPlayback(positionMs);
        }
    }

    public void onPaused(long positionMs) {
        view.logPausedState(positionMs, -1, -1, -1, PlaybackEndReason.USER_INITIATED, "");
    }

    public void onCompletion(long positionMs) {
        view.endReached = true;
        view.logPausedState(positionMs, -1, -1, -1, PlaybackEndReason.USER_INITIATED, "");
        FbVideoView.dispatchFormatChange(view, Constants.COMPLETE);
        PlaybackCallback callback = view.playbackCallback;
        if (callback != null) {
            callback.onPlaybackComplete(view.videoId);
        }
    }

    public void onError(int what, int extra) {
        view.logError("MediaPlayer error " + what + ", " + extra);
        view.logStall();
    }

    public void onBuffering(boolean buffering) {
        if (buffering) {
            view.bufferingCount++;
        }
        FbVideoView.dispatchVisibility(view, buffering ? android.view.View.VISIBLE : android.view.View.INVISIBLE, false);
    }
}
