package app.core;

/**
 * The glyph bytes of one font, by char; its name is the chars it holds.
 */
public final class GlyphTable implements KeyedByteStore {
    public final int fontId;
    public final IntKeyedMap glyphs;

    public GlyphTable(int fontId, IntKeyedMap glyphs) {
        this.fontId = fontId;
        this.glyphs = glyphs;
    }

    /** The chars that have bytes, as getKeyName gives them. */
    @Override
    public String getName() {
        return getKeyName();
    }

    /** The chars that have bytes, in ascending order. */
    @Override
    public String getKeyName() {
        int[] keys = this.glyphs.keys();
        StringBuilder chars = new StringBuilder(keys.length);
        for (int key : keys) {
            chars.append((char) key);
        }
        return chars.toString();
    }

    /** The bytes of key, or null while the font has none. */
    @Override
    public byte[] getBytes(char key) {
        return (byte[]) this.glyphs.get(key);
    }

    @Override
    public void putBytes(char key, byte[] value) {
        this.glyphs.put(key, value);
    }

    @Override
    public boolean containsKey(char key) {
        return this.glyphs.get(key) != null;
    }

    @Override
    public void clear() {
        for (int key : this.glyphs.keys()) {
            this.glyphs.remove(key);
        }
    }
}
