package app.core;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A font that text areas draw with, through the glyphs a GlyphAtlas renders of it.
 */
public final class BitmapFont {
    public final BitmapFontInfo info;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BitmapFont(BitmapFontInfo info) {
        this.info = info;
        int style = ((info.flags & 2) != 0 ? Typeface.BOLD : 0) | ((info.flags & 1) != 0 ? Typeface.ITALIC : 0);
        this.paint.setTypeface(Typeface.defaultFromStyle(style));
        this.paint.setTextSize(info.size);
    }

    /** The pixels the pen moves for ch, its glyph's advance. */
    public int advance(char ch) {
        return Math.round(this.paint.measureText(new char[]{ch}, 0, 1));
    }

    /** The height of a line: the font's ascent over the baseline and the paint's descent under it. */
    public int lineHeight() {
        return this.info.ascent + this.paint.getFontMetricsInt().descent;
    }

    /** The pixels the pen moves between previous and ch beyond their own widths (kerning). */
    public int kerning(char previous, char ch) {
        float pair = this.paint.measureText(new char[]{previous, ch}, 0, 2);
        return Math.round(pair - this.paint.measureText(new char[]{previous}, 0, 1) - this.paint.measureText(new char[]{ch}, 0, 1));
    }
}
