package app.core;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Rounding of the drawables a DrawableFactory hands out; one per factory.
 */
public final class RoundingHelper {
    /**
     * Whether a bitmap drawable is rounded by drawing its bitmap as a circle (RoundBitmapDrawable)
     * rather than by clipping it in a wrapper.
     */
    public boolean enabled = true;

    /**
     * The drawable wrapped to be drawn rounded (a ScheduledDrawable2): a circle until a corner
     * radius is set.
     */
    public static Drawable wrap(Resources resources, Drawable drawable) {
        return new ScheduledDrawable2(drawable);
    }

    /**
     * Gives a drawable from wrap the border that tintSpec names, or no border for null.
     */
    public static void setStyle(Drawable drawable, TintSpec tintSpec) {
        if (drawable instanceof ScheduledDrawable2) {
            ((ScheduledDrawable2) drawable).setBorder(tintSpec == null ? 0 : tintSpec.color,
                    tintSpec == null ? 0 : tintSpec.width);
        }
    }
}
