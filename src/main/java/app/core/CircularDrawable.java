/*
 * Cached drawable state for a circle with an inner and an outer color, both fixed at construction.
 */
package app.core;

public final class CircularDrawable extends CachedDrawableState {
    public final Integer innerColor;
    private final Integer outerColor;

    public CircularDrawable(long id, Integer innerColor, Integer outerColor) {
        super(id);
        this.innerColor = innerColor;
        this.outerColor = outerColor;
    }

    /**
     * Both colors print in hexadecimal; each Integer is unboxed, so a null color throws here.
     */
    public final String toString() {
        return super.toString() + " type=Circular innerColor=" + Integer.toHexString(this.innerColor) + " outerColor=" + Integer.toHexString(this.outerColor);
    }
}
