package app.core;

/**
 * A character drawn in a glyph atlas: the page it is on and how far it advances the pen.
 */
public final class Glyph {
    public final char ch;
    public final GlyphPage page;
    public final int advance;

    public Glyph(char ch, GlyphPage page, int advance) {
        this.ch = ch;
        this.page = page;
        this.advance = advance;
    }
}
