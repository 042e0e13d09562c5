package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The resources a DrawableFactory makes its drawables with.
 */
public final class ResourceHelper {
    public final Resources resources;

    public ResourceHelper(Resources resources) {
        this.resources = resources;
    }

    /**
     * The drawable that shows a decoded image, or null for an image that is not a bitmap. With
     * rounding in the options the bitmap is drawn as a circle with their border.
     */
    public Drawable createDrawable(CloseableImage image, DisplayOptions options) {
        if (!(image instanceof BitmapHolder)) {
            return null;
        }
        Bitmap bitmap = ((BitmapHolder) image).getBitmap();
        if (options.applyRounding && options.roundingOptions != null) {
            RoundBitmapDrawable drawable = new RoundBitmapDrawable(resources, bitmap);
            drawable.style = options.tintSpec;
            RoundBitmapDrawable.applyStyle(drawable);
            return drawable;
        }
        return new BitmapDrawable(resources, bitmap);
    }
}
