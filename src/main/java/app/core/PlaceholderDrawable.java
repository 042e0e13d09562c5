package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable that draws nothing and is fully transparent. EMPTY is the one shared instance.
 */
public final class PlaceholderDrawable extends Drawable {
    public static final PlaceholderDrawable EMPTY = new PlaceholderDrawable();

    private PlaceholderDrawable() {
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
