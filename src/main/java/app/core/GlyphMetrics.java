package app.core;

/**
 * Where a font's char widths are looked up: the font map that holds the pair widths for its header.
 */
public final class GlyphMetrics {
    public final FontMap fontMap;
    public final FontCacheHeader header;

    public GlyphMetrics(FontMap fontMap, FontCacheHeader header) {
        this.fontMap = fontMap;
        this.header = header;
    }
}
