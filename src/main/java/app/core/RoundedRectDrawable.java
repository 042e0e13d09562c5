/*
 * Cached drawable state for a rounded rectangle with inner and outer colors, a border width and a
 * radius for each corner, all fixed at construction.
 */
package app.core;

public final class RoundedRectDrawable extends CachedDrawableState {
    public final Integer innerColor;
    public final Integer outerColor;
    public final int borderWidth;
    public final int topLeftRadius;
    public final int topRightRadius;
    public final int bottomLeftRadius;
    public final int bottomRightRadius;

    public RoundedRectDrawable(long id, Integer innerColor, Integer outerColor, int borderWidth, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        super(id);
        this.innerColor = innerColor;
        this.outerColor = outerColor;
        this.borderWidth = borderWidth;
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
    }

    /**
     * Prints every field in hexadecimal, width and radii included, so a radius of 16 shows as 10;
     * both Integer colors are unboxed here and must not be null.
     */
    public final String toString() {
        return super.toString() + " type=RoundedRect innerColor=" + Integer.toHexString(this.innerColor) + " outerColor=" + Integer.toHexString(this.outerColor) + " borderWidth=" + Integer.toHexString(this.borderWidth) + " topLeftRadius=" + Integer.toHexString(this.topLeftRadius) + " topRightRadius=" + Integer.toHexString(this.topRightRadius) + " bottomLeftRadius=" + Integer.toHexString(this.bottomLeftRadius) + " bottomRightRadius=" + Integer.toHexString(this.bottomRightRadius);
    }
}
