/*
 * Logs a video media-start event, with its code and name, the first time the view is about to
 * draw. It then unregisters itself so the event fires once, and returning false cancels that draw
 * pass.
 */
package app.core;

import android.view.ViewTreeObserver;

public final class OnPreDrawVideoEventListener implements ViewTreeObserver.OnPreDrawListener {
    public final InlineVideoView view;
    public final short eventCode;
    public final String eventName;

    public OnPreDrawVideoEventListener(
            InlineVideoView ie, short code, String name) {
        view = ie;
        eventCode = code;
        eventName = name;
    }

    @Override
    public final boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        InteractionTracker.INSTANCE.onMediaStart(
                LogCategory.VIDEO, eventCode, eventName);
        return false;
    }
}
