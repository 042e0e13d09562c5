package app.core;

/**
 * A width by height buffer of ARGB pixels, one int each, row after row. A PaintCanvas draws into
 * one.
 */
public final class ImageSource {
    public final int width;
    public final int height;
    public final int[] values;

    public ImageSource(int width, int height) {
        this.width = width;
        this.height = height;
        this.values = new int[width * height];
    }
}
