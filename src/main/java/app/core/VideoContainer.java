package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The frame of a video view that a player draws into: the player's view is added filling it.
 */
public final class VideoContainer {
    public final FrameLayout frame;

    public VideoContainer(FrameLayout frame) {
        this.frame = frame;
    }

    public void addPlayerView(View view) {
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
