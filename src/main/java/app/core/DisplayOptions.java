package app.core;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import java.util.Arrays;

/**
 * How a view shows its image: the style and colour filter of the image, how long it fades in, and
 * the drawables for the other states, each given by a drawable or a resource id (0 for none) with
 * an optional style: empty (before the image), loading, failure and the placeholder after a
 * failed fetch. With applyRounding the empty drawable is rounded (roundingOptions) and bordered
 * (tintSpec). Two options are equal when all their settings are.
 */
public final class DisplayOptions {
    public DrawableStyle imageStyle;
    public ColorFilter colorFilter;
    /** Fade-in of a fetched image in ms; 0 shows it at once. */
    public int fadeDuration;
    public Drawable emptyDrawable;
    public int emptyResId;
    public DrawableStyle emptyStyle;
    public int loadingResId;
    public Drawable failureDrawable;
    public int failureResId;
    public DrawableStyle failureStyle;
    public int placeholderResId;
    public DrawableStyle placeholderStyle;
    public boolean applyRounding;
    public RoundingSpec roundingOptions;
    public TintSpec tintSpec;

    private Object[] settings() {
        return new Object[]{imageStyle, colorFilter, fadeDuration, emptyDrawable, emptyResId, emptyStyle,
                loadingResId, failureDrawable, failureResId, failureStyle, placeholderResId, placeholderStyle,
                applyRounding, roundingOptions, tintSpec};
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DisplayOptions && Arrays.equals(settings(), ((DisplayOptions) obj).settings());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(settings());
    }
}
