package app.core;

/** The header of a cached font file: flags, font id, glyph count, metrics, and the ratio of variable fonts. */
public final class FontCacheHeader {
    public byte flags;
    public int id;
    public short length;
    public int ascent;
    public int descent;
    public short extra;
    public float ratio;
}
