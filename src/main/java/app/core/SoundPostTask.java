package app.core;

import ultra.lite.mod.widget.FbVideoView;

/**
 * Tells accessibility services that a video view's sound was turned on or off.
 */
public final class SoundPostTask implements Runnable {
    public final FbVideoView view;
    public final boolean soundOn;

    public SoundPostTask(FbVideoView view, boolean soundOn) {
        this.view = view;
        this.soundOn = soundOn;
    }

    @Override
    public final void run() {
        String text = soundOn ? "Sound on" : "Sound off";
        view.soundImageView.setContentDescription(text);
        view.soundImageView.announceForAccessibility(text);
    }
}
