package app.core;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * The floating screencast control panel: a row of buttons in its own overlay window, which can be
 * dragged up and down the screen.
 */
public final class ControlPanelLayout extends LinearLayout {
    public final WindowManager windowManager;
    private float lastRawY;

    public ControlPanelLayout(Context context, WindowManager windowManager) {
        super(context);
        this.windowManager = windowManager;
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.argb(200, 0, 0, 0));
    }

    /** Takes the panel off the screen. */
    public void dismiss() {
        if (isAttachedToWindow()) {
            windowManager.removeView(this);
        }
    }

    /** Drags not taken by a button move the window; it is anchored at the bottom, so up is +y. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
                params.y = Math.max(0, params.y - (int) (event.getRawY() - lastRawY));
                lastRawY = event.getRawY();
                windowManager.updateViewLayout(this, params);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
