/*
 * Pairs a ResourceHelper with a new RoundingHelper and exposes one shared placeholder drawable for
 * cases where no real drawable exists.
 */
package app.core;

import android.graphics.drawable.Drawable;

public final class DrawableFactory {
    public static final Drawable placeholder = PlaceholderDrawable.EMPTY;
    public final ResourceHelper resourceHelper;
    public final RoundingHelper roundingHelper;

    public DrawableFactory(ResourceHelper helper) {
        this.resourceHelper = helper;
        this.roundingHelper = new RoundingHelper();
    }
}
