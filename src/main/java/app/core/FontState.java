package app.core;

/**
 * The font that text is being drawn in and the atlas of its glyphs.
 */
public final class FontState {
    public BitmapFont font;
    public GlyphAtlas atlas;
}
