package app.core;

/**
 * What a screen says of one of its fonts: its id, its style flags (bit 2 bold, bit 1 italic), its
 * size and its ascent in pixels.
 */
public final class BitmapFontInfo {
    public final int id;
    public final int flags;
    public final float size;
    public final short ascent;

    public BitmapFontInfo(int id, int flags, float size, short ascent) {
        this.id = id;
        this.flags = flags;
        this.size = size;
        this.ascent = ascent;
    }
}
