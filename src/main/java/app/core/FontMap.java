package app.core;

import java.util.Collection;
import java.util.Map;

/**
 * Fonts by id with the glyph bytes they hold, and for fonts that carry them (header flag 8) the
 * widths of char pairs, in thousandths of the font size. A read-only map can be merged into another.
 */
public interface FontMap {
    void clear();

    /** The chars each font holds, by font id. */
    Map getFontData();

    int getExperimentHash();

    Collection getAllFonts();

    /** The pair widths of the header's weight: the bold table when flag 2 is set. */
    Map getGlyphMap(FontCacheHeader header);

    /** The width in pixels of c after previous, 0 when unknown. */
    short getGlyphWidth(FontCacheHeader header, Character previous, char c);

    FontCacheKey getOrCreateFont(FontCacheHeader header);

    boolean isReadOnly();

    void putFont(int id, FontCacheKey font);

    /** Stores the width of next after c. */
    void putGlyph(FontCacheHeader header, char c, char next, short width);

    void setReadOnly();

    /** Adds the fonts, glyphs and widths of a read-only map that this map lacks. */
    void mergeFrom(FontMap other);
}
