package app.core;

import android.view.MotionEvent;
import android.view.View;

/**
 * A drawable that follows the touches of the view it is drawn in: its hotspot moves with them.
 */
public interface TouchAwareDrawable {
    /** Moves the hotspot to the event; true when the event is consumed. */
    boolean updateHotspot(MotionEvent event, View view);

    /** True when the event starts a touch inside a ripple that this drawable shows. */
    boolean isTouchInsideRipple(MotionEvent event);
}
