package app.core;

import ultra.lite.mod.widget.FbVideoView;

/**
 * Sends a video's playback state code to the server (FbVideoView.logPlaybackEvent).
 */
public final class FormatTask implements Runnable {
    public final FbVideoView view;
    public final Integer eventCode;

    public FormatTask(FbVideoView view, Integer eventCode) {
        this.view = view;
        this.eventCode = eventCode;
    }

    @Override
    public final void run() {
        FbVideoView.logPlaybackEvent(view, eventCode);
    }
}
