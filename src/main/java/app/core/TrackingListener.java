package app.core;

import android.view.View;

import ultra.lite.mod.widget.FBFullScreenVideoView;

/**
 * The full-screen view's end-of-video tap with no call to action from the server: the video
 * plays again from the start.
 */
public final class TrackingListener implements View.OnClickListener {
    public final FBFullScreenVideoView view;

    public TrackingListener(FBFullScreenVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        view.setEndOfVideoVisibility(View.INVISIBLE);
        view.endReached = false;
        view.heroPlayer.seekTo(0);
        view.requestPlay();
        view.heroPlayer.start();
    }
}
