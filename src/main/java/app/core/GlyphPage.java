package app.core;

import android.graphics.Bitmap;

/**
 * One page of a glyph atlas: the bitmap its glyphs are drawn in.
 */
public final class GlyphPage {
    public final Bitmap bitmap;

    public GlyphPage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
