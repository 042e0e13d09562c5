/*
 * Builds a fresh Drawable from cached state by checking which subclass this object is. Rounded
 * rectangles become GradientDrawables with dp-scaled corner radii and border, nine-patch state
 * becomes a NinePatchDrawable, solid colors become a plain or rounded fill, and anything else is
 * treated as a circle. Both newDrawable overloads go through createDrawable, and toString reports
 * the session id.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.TypedValue;

public abstract class CachedDrawableState extends Drawable.ConstantState {
    /**
     * toString prints the values -2 and 0 as NO_SESSION_ID.
     */
    public final long sessionId;

    public CachedDrawableState(long sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * A subclass other than RoundedRectDrawable, NinePatchState or SolidColorDrawable reaches the
     * final cast, so it must be a CircularDrawable or a ClassCastException follows.
     */
    public Drawable createDrawable(Resources resources) {
        GradientDrawable rectDrawable;
        if (this instanceof RoundedRectDrawable) {
            RoundedRectDrawable roundedRectDrawable = (RoundedRectDrawable) this;
            if (FeatureFlags.isEnabled(2068)) {
                rectDrawable = new RoundedGradientDrawable();
            } else {
                rectDrawable = new GradientDrawable();
            }
            // Radii and stroke width are given in dp
            float scale = TypedValue.applyDimension(1, 1.0f, resources.getDisplayMetrics());
            // Example: on a screen with density 2.0, scale is 2.0 and a 4 dp radius becomes 8 px.
            float topLeft = roundedRectDrawable.topLeftRadius * scale;
            float topRight = roundedRectDrawable.topRightRadius * scale;
            float bottomRight = roundedRectDrawable.bottomRightRadius * scale;
            float bottomLeft = roundedRectDrawable.bottomLeftRadius * scale;
            // innerColor and outerColor are unboxed; null values throw.
            rectDrawable.setColor(roundedRectDrawable.innerColor.intValue());
            // GradientDrawable takes eight values, an x and a y radius per corner, in the order
            // top-left, top-right, bottom-right, bottom-left, so each corner repeats its radius to
            // stay circular.
            rectDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
            // The cast truncates, so a 1.5 dp border at scale 1.5 gives 2.25 and is drawn 2 px
            // wide.
            rectDrawable.setStroke((int) (roundedRectDrawable.borderWidth * scale), roundedRectDrawable.outerColor.intValue());
            return rectDrawable;
        } else if (this instanceof NinePatchState) {
            return new NinePatchDrawable(resources, ((NinePatchState) this).bitmap, ((NinePatchState) this).chunk, new Rect(), null);
        } else {
            if (this instanceof SolidColorDrawable) {
                SolidColorDrawable solidRoundedDrawable = (SolidColorDrawable) this;
                if (FeatureFlags.isEnabled(2068)) {
                    return new RoundedDrawable(solidRoundedDrawable.color);
                }
                ShapeDrawable rectDrawable2 = new ShapeDrawable();
                rectDrawable2.getPaint().setColor(solidRoundedDrawable.color);
                return rectDrawable2;
            }
            CircularDrawable circularDrawable = (CircularDrawable) this;
            ShapeDrawable shapeDrawable = new ShapeDrawable(new ShapeState());
            // Only innerColor is used here, and no stroke is applied.
            shapeDrawable.getPaint().setColor(circularDrawable.innerColor.intValue());
            return shapeDrawable;
        }
    }

    @Override
    public final int getChangingConfigurations() {
        // Zero means no configuration change makes this state stale.
        return 0;
    }

    @Override
    public final Drawable newDrawable() {
        // Without a Resources argument the system resources are used, so dp scaling follows their
        // display metrics.
        return createDrawable(Resources.getSystem());
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        return createDrawable(resources);
    }

    @Override
    public String toString() {
        String sessionIdStr;
        StringBuilder sb = new StringBuilder();
        sb.append("SessionId=");
        long sessionId2 = this.sessionId;
        if (sessionId2 == -2 || sessionId2 == 0) {
            sessionIdStr = "NO_SESSION_ID";
        } else {
            sessionIdStr = Long.toString(sessionId2);
        }
        sb.append(sessionIdStr);
        return sb.toString();
    }
}
