/*
 * Handles touches on an inline video view. When touch actions are enabled, a down or up event
 * fires the view's matching action id on the current screen, if that id is nonzero and a screen
 * exists. Every event is then passed to the view's gesture detector, whose result is returned.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.moblica.common.xmob.ui.MScreen;

public final class InlineVideoTouchListener implements View.OnTouchListener {
    public final InlineVideoView inlineVideoView;

    public InlineVideoTouchListener(InlineVideoView inlineVideoView) {
        this.inlineVideoView = inlineVideoView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.inlineVideoView.touchActionsEnabled) {
            int actionMasked = motionEvent.getActionMasked();
            MScreen screen;
            short actionId;
            // actionMasked 0 is ACTION_DOWN and 1 is ACTION_UP; moves and all other actions go
            // straight to the gesture detector.
            if (actionMasked != 0) {
                if (actionMasked != 1) {
                    return this.inlineVideoView.gestureDetector.onTouchEvent(motionEvent);
                }
                actionId = this.inlineVideoView.touchUpActionId;
                // An id of 0 fires nothing, and the event falls through to the gesture detector.
                if (actionId != (short) 0) {
                    screen = this.inlineVideoView.windowManager.getCurrentScreen();
                    if (screen != null) {
                        screen.fireEvent(actionId, null);
                    }
                    return this.inlineVideoView.gestureDetector.onTouchEvent(motionEvent);
                }
            } else {
                actionId = this.inlineVideoView.touchDownActionId;
                if (actionId != (short) 0) {
                    screen = this.inlineVideoView.windowManager.getCurrentScreen();
                    if (screen != null) {
                        screen.fireEvent(actionId, null);
                    }
                    return this.inlineVideoView.gestureDetector.onTouchEvent(motionEvent);
                }
            }
        }
        return this.inlineVideoView.gestureDetector.onTouchEvent(motionEvent);
    }
}
