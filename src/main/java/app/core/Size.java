package app.core;

/**
 * A width and a height, in fractional units.
 */
public final class Size {
    public final double width;
    public final double height;

    public Size(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
