package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.SparseArray;

/**
 * The glyphs of one font, each drawn once into an alpha page bitmap and kept there. A glyph's
 * cell is as high as the font's line, with the baseline at the font's ascent.
 */
public final class GlyphAtlas {
    private static final int PAGE_SIZE = 512;

    public final BitmapFont font;
    private final SparseArray frames = new SparseArray();
    private final int cellHeight;
    private GlyphPage page;
    private Canvas pageCanvas;
    private int penX;
    private int penY;

    public GlyphAtlas(BitmapFont font) {
        this.font = font;
        this.cellHeight = Math.max(1, font.lineHeight());
    }

    /** The frame of ch, drawing it into a page first if it is not there yet. */
    public TextFrame frameFor(char ch) {
        TextFrame frame = (TextFrame) this.frames.get(ch);
        if (frame == null) {
            int advance = this.font.advance(ch);
            int width = Math.max(1, advance);
            if (this.page == null || this.penX + width > PAGE_SIZE) {
                this.penX = 0;
                this.penY += this.cellHeight;
                if (this.page == null || this.penY + this.cellHeight > PAGE_SIZE) {
                    this.page = new GlyphPage(Bitmap.createBitmap(PAGE_SIZE, PAGE_SIZE, Bitmap.Config.ALPHA_8));
                    this.pageCanvas = new Canvas(this.page.bitmap);
                    this.penY = 0;
                }
            }
            this.pageCanvas.drawText(new char[]{ch}, 0, 1, this.penX, this.penY + this.font.info.ascent, this.font.paint);
            frame = new TextFrame(new Glyph(ch, this.page, advance), new PaddingRect(this.penX, this.penY, this.penX + width, this.penY + this.cellHeight));
            this.penX += width;
            this.frames.put(ch, frame);
        }
        return frame;
    }
}
