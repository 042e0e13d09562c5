package app.core;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import ultra.lite.mod.widget.FbVideoView;

/**
 * Sets the background behind a video: transparent while the loading cover shows (cover 0), the
 * view's cover colour once it hides (cover 1). The player's view is shown over the cover colour.
 */
public final class VisibilityTask implements Runnable {
    public final FbVideoView view;
    public final int cover;
    public final View target;
    public final ColorDrawable background;

    public VisibilityTask(FbVideoView view, int cover, View target, ColorDrawable background) {
        this.view = view;
        this.cover = cover;
        this.target = target;
        this.background = background;
    }

    @Override
    public final void run() {
        ViewUtil.setBackground(target, background);
        if (cover == 1) {
            view.heroPlayer.getVideoView().setVisibility(View.VISIBLE);
        }
    }
}
