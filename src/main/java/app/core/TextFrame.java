package app.core;

/**
 * Where a glyph lies in its atlas page: the glyph and its rectangle on the page.
 */
public final class TextFrame {
    public final Glyph glyph;
    public final PaddingRect padding;

    public TextFrame(Glyph glyph, PaddingRect padding) {
        this.glyph = glyph;
        this.padding = padding;
    }
}
