package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/**
 * Shows the drawable it wraps, unchanged, and keeps the holder of the image loaded into it.
 */
public final class DrawableWrapper2 extends InsetDrawable {
    public final ImageHolder holder;

    public DrawableWrapper2(Drawable drawable, ImageHolder holder) {
        super(drawable, 0);
        this.holder = holder;
    }
}
