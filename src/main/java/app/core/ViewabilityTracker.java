package app.core;

import android.graphics.Rect;

/**
 * Measures inline video views for InlineVideoPlayerManager: how much of a view shows, and its
 * priority (0 for a video the user asked to play, which plays with full sound whatever shows of
 * it; 1 for autoplay).
 */
public final class ViewabilityTracker {
    private final Rect rect = new Rect();

    /** The shown share of the view's area, 0 to 1. */
    public float getViewability(InlineVideoView view) {
        int area = view.getWidth() * view.getHeight();
        if (area <= 0 || !view.getGlobalVisibleRect(rect)) {
            return 0.0f;
        }
        return Math.min(1.0f, (float) (rect.width() * rect.height()) / area);
    }

    public int getPriority(InlineVideoView view) {
        return view.isDirectPlayInChannelMode || view.autoPlayOnStart ? 0 : 1;
    }
}
