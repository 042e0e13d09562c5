/*
 * Cached drawable state for one solid color; toString names the type but omits the color.
 */
package app.core;

public final class SolidColorDrawable extends CachedDrawableState {
    public final int color;

    public SolidColorDrawable(long id, int color) {
        super(id);
        this.color = color;
    }

    public final String toString() {
        return super.toString() + " type=Color";
    }
}
