package app.core;

import android.util.SparseArray;

/**
 * The fonts of a renderer by their id.
 */
public final class FontSet {
    private final SparseArray fonts = new SparseArray();

    public BitmapFont findFont(int id) {
        return (BitmapFont) this.fonts.get(id);
    }

    public void addFont(BitmapFont font) {
        this.fonts.put(font.info.id, font);
    }
}
