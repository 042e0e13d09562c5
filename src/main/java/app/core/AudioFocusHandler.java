package app.core;

import android.media.AudioManager;

import ultra.lite.mod.widget.FbVideoView;

/**
 * Pauses a video view when another app takes the audio focus for good or for a while.
 */
public final class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {
    public final FbVideoView view;

    public AudioFocusHandler(FbVideoView view) {
        this.view = view;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            view.post(view::pauseVideo);
        }
    }
}
