package app.core;

import android.widget.SeekBar;

import ultra.lite.mod.widget.FbVideoView;

/**
 * Seeks a video view's player when the user drags its seek bar; while dragging, the controls
 * stay up.
 */
public final class SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FbVideoView view;

    public SeekListener(FbVideoView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            view.heroPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        view.cancelHideTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        view.scheduleHideTimer();
    }
}
