package app.core;

/**
 * A colour as four 0-255 channels.
 */
public class RgbaColor {
    public int red;
    public int green;
    public int blue;
    public int alpha;
}
