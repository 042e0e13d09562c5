package app.core;

/**
 * Where the centre of a rotated and scaled view lies in the renderer: the view turns and scales
 * about its centre, and its window location is that of its turned top-left corner.
 */
public final class BurnUtils {
    /** x: the corner's x; rotation in degrees. */
    public static int toRendererX(int x, int width, int height, float rotation, float scale) {
        double radians = Math.toRadians(rotation);
        return (int) Math.round(x + scale * (width / 2.0 * Math.cos(radians) - height / 2.0 * Math.sin(radians)));
    }

    /** y: the corner's y; rotation in degrees. */
    public static int toRendererY(int y, int width, int height, float rotation, float scale) {
        double radians = Math.toRadians(rotation);
        return (int) Math.round(y + scale * (width / 2.0 * Math.sin(radians) + height / 2.0 * Math.cos(radians)));
    }
}
