/*
 * Keeps per-process font state: a map from font key (the header id's upper 16 bits) to cached
 * fonts, plus two nested width tables, one for headers with flag bit 2 set and one for the rest,
 * each keyed by a character pair. Every read and write of these maps takes the shared lock. Writes
 * first pass checkWritable, which throws once setReadOnly has run unless the object is a
 * RemoteFontMap. A read-only map can be merged into a writable one with mergeFrom, which fills in
 * missing glyph bytes and width entries.
 */
package app.core;

import com.moblica.common.xmob.ui.WindowManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class FontMapBase implements FontMap {
    /**
     * The outer key is the first Character, and the inner map takes the next Character to a Short
     * width in thousandths of the font size. This table is used for headers without flag bit 2.
     */
    public final Map glyphWidths = new HashMap();
    /**
     * Same layout as glyphWidths; getGlyphMap picks this one when flag bit 2 is set.
     */
    public final Map boldGlyphWidths = new HashMap();
    /**
     * Integer key (header id >>> 16) to FontCacheKey, filled by getOrCreateFont and putFont.
     */
    public final Map fonts = new HashMap();
    /**
     * Guards fonts, both width maps and readOnly; RemoteFontMap holds it too through super.lock.
     */
    public final Object lock = new Object();
    private boolean readOnly = false;

    public final FontCacheKey getFont(int fontKey) {
        FontCacheKey fontCacheKey;
        synchronized (this.lock) {
            fontCacheKey = (FontCacheKey) this.fonts.get(Integer.valueOf(fontKey));
        }
        return fontCacheKey;
    }

    /**
     * Builds a new font whose glyph table is keyed by id >>> 16, so id 0x00030001 gives 3. A
     * RemoteFontMap passes its fontWindow along and measures with the window host's font map
     * instead of itself.
     */
    public FontCacheKey createFont(FontCacheHeader fontCacheHeader) {
        if (!(this instanceof RemoteFontMap)) {
            return new RandomScreenPart(fontCacheHeader, new GlyphTable(fontCacheHeader.id >>> 16, new IntKeyedMap(16)), new GlyphMetrics(this, fontCacheHeader));
        }
        WindowManager windowManager = ((RemoteFontMap) this).fontWindow;
        return new RandomScreenPart(windowManager, fontCacheHeader, new GlyphTable(fontCacheHeader.id >>> 16, new IntKeyedMap(16)), new GlyphMetrics(windowManager.getHost().fontMap, fontCacheHeader));
    }

    /**
     * Throws only for a non-remote map after setReadOnly; a RemoteFontMap stays writable whatever
     * the flag says.
     */
    public void checkWritable() {
        if (!(this instanceof RemoteFontMap) && this.readOnly) {
            throw new IllegalStateException("Trying to modify a read only FontMap");
        }
    }

    @Override
    public final void clear() {
        synchronized (this.lock) {
            checkWritable();
            // Each font's glyph store is emptied before the map drops the fonts, so anyone still
            // holding a FontCacheKey sees it cleared too.
            Iterator it = this.fonts.keySet().iterator();
            while (it.hasNext()) {
                ((FontCacheKey) this.fonts.get(Integer.valueOf(((Integer) it.next()).intValue()))).glyphStore.clear();
            }
            this.fonts.clear();
            this.glyphWidths.clear();
            this.boldGlyphWidths.clear();
        }
    }

    @Override
    public final Map getFontData() {
        synchronized (this.lock) {
            HashMap hashMap = new HashMap();
            for (Map.Entry entry : (Set<Map.Entry>) this.fonts.entrySet()) {
                if (entry.getValue() != null) {
                    // Null values are skipped and keys are narrowed to byte, so a key of 200
                    // appears as -56 in the copy.
                    hashMap.put((byte) ((Integer) entry.getKey()).intValue(), ((FontCacheKey) entry.getValue()).glyphStore.getName());
                }
            }
            return hashMap;
        }
    }

    @Override
    public final int getExperimentHash() {
        return Preferences.getInt("pref_key_font_experiment_hash", 0);
    }

    @Override
    public final Collection getAllFonts() {
        // Returns the map's live values view without taking the lock, so callers see later changes
        // to fonts.
        return this.fonts.values();
    }

    @Override
    public final Map getGlyphMap(FontCacheHeader fontCacheHeader) {
        if ((fontCacheHeader.flags & 2) != 0) {
            return this.boldGlyphWidths;
        }
        return this.glyphWidths;
    }

    @Override
    public final short getGlyphWidth(FontCacheHeader fontCacheHeader, Character previous, char c) {
        // Width lookups run only for headers with flag bit 8. With no previous character there is
        // no pair to look up, so 0 is returned.
        if ((fontCacheHeader.flags & 8) == 0 || previous == null) {
            return 0;
        }
        synchronized (this.lock) {
            Map glyphMap = getGlyphMap(fontCacheHeader);
            Map map = (Map) glyphMap.get(previous);
            Short width = map == null ? null : (Short) map.get(c);
            if (width == null) {
                return 0;
            }
            // Stored widths are in thousandths of the font size.
            float scaledWidth = width.shortValue() * fontCacheHeader.ratio / 1000.0f;
            // Rounds up unless the value is barely over a whole number. Width 605 at ratio 10
            // gives 6.05; ceil 7 exceeds it by 0.95, which is more than 0.9, so floor 6 is
            // returned. Width 500 at ratio 12 gives exactly 6.
            short ceil = (short) ((int) Math.ceil((double) scaledWidth));
            if (((float) ceil) - scaledWidth > 0.9f) {
                return (short) ((int) Math.floor((double) scaledWidth));
            }
            return ceil;
        }
    }

    @Override
    public final FontCacheKey getOrCreateFont(FontCacheHeader fontCacheHeader) {
        FontCacheKey fontCacheKey;
        int fontKey = fontCacheHeader.id >>> 16;
        synchronized (this.lock) {
            // Looking up an existing font works on a read-only map; only creating a new one calls
            // checkWritable.
            if (this.fonts.containsKey(Integer.valueOf(fontKey))) {
                fontCacheKey = (FontCacheKey) this.fonts.get(Integer.valueOf(fontKey));
            } else {
                checkWritable();
                fontCacheKey = createFont(fontCacheHeader);
                this.fonts.put(Integer.valueOf(fontKey), fontCacheKey);
            }
        }
        return fontCacheKey;
    }

    @Override
    public final boolean isReadOnly() {
        boolean z;
        synchronized (this.lock) {
            z = this.readOnly;
        }
        return z;
    }

    @Override
    public final void putFont(int fontKey, FontCacheKey fontCacheKey) {
        synchronized (this.lock) {
            checkWritable();
            // The first font stored under a key wins and later puts for that key are ignored. The
            // value must be a RandomScreenPart or the cast fails.
            if (!this.fonts.containsKey(Integer.valueOf(fontKey))) {
                this.fonts.put(Integer.valueOf(fontKey), (RandomScreenPart) fontCacheKey);
            }
        }
    }

    @Override
    public final void putGlyph(FontCacheHeader fontCacheHeader, char c, char next, short width) {
        synchronized (this.lock) {
            checkWritable();
            Map glyphMap = getGlyphMap(fontCacheHeader);
            Character first = Character.valueOf(c);
            Map map = (Map) glyphMap.get(first);
            // The inner map for a first character is created on first use; storing the same pair
            // again overwrites its width.
            if (map == null) {
                map = new HashMap();
                glyphMap.put(first, map);
            }
            map.put(Character.valueOf(next), Short.valueOf(width));
        }
    }

    @Override
    public final void setReadOnly() {
        synchronized (this.lock) {
            this.readOnly = true;
        }
    }

    @Override
    public final void mergeFrom(FontMap other) {
        // The source must be read-only and this map writable; otherwise an IllegalStateException
        // is thrown.
        if (other.isReadOnly()) {
            synchronized (this.lock) {
                checkWritable();
                for (FontCacheKey fontCacheKey : (Collection<FontCacheKey>) other.getAllFonts()) {
                    // Runs under this lock, and getOrCreateFont takes the same lock again, which
                    // Java monitors allow.
                    FontCacheKey targetFont = getOrCreateFont(fontCacheKey.header);
                    KeyedByteStore targetGlyphs = targetFont.glyphStore;
                    KeyedByteStore sourceGlyphs = fontCacheKey.glyphStore;
                    for (char c : sourceGlyphs.getKeyName().toCharArray()) {
                        // Glyph bytes already in the target are kept; only missing characters are
                        // copied from the source store.
                        if (!targetGlyphs.containsKey(c)) {
                            targetGlyphs.putBytes(c, sourceGlyphs.getBytes(c));
                        }
                    }
                    FontCacheHeader fontCacheHeader = targetFont.header;
                    // The target font's header flags choose the table. putAll replaces this map's
                    // inner map for each first character the source has, and the inner map objects
                    // are shared with the source.
                    if ((fontCacheHeader.flags & 8) != 0) {
                        if ((fontCacheHeader.flags & 2) != 0) {
                            this.boldGlyphWidths.putAll(other.getGlyphMap(fontCacheHeader));
                        } else {
                            this.glyphWidths.putAll(other.getGlyphMap(fontCacheHeader));
                        }
                    }
                }
            }
            return;
        }
        throw new IllegalStateException("Trying to update from a modifiable FontMap");
    }
}
