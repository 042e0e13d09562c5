package app.core;

/**
 * A keyframe value made of several colours (colour stops).
 */
public class ColorList {
    public RgbaColor[] colors;
    public int colorCount;

    public ColorList() {
    }

    public ColorList(RgbaColor[] colors) {
        this.colors = colors;
        this.colorCount = colors.length;
    }
}
