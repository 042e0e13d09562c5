package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A font in the cache, by its header: its glyph bytes and where its widths are looked up. */
public class FontCacheKey {
    public final FontCacheHeader header;
    public final KeyedByteStore glyphStore;
    public final GlyphMetrics metrics;

    public FontCacheKey(FontCacheHeader header, KeyedByteStore glyphStore, GlyphMetrics metrics) {
        this.header = header;
        this.glyphStore = glyphStore;
        this.metrics = metrics;
    }

    /**
     * Reads the glyphs of chars, in order, into target. Each is a short byte count, 0 when target
     * has no glyph for the char, then the bytes; when target's header has flag 8, the widths of
     * the pairs the char begins and then ends follow, each a varint count of char (short) and
     * signed varint width entries, as in the cache files. A fallback read also stores the glyphs
     * in owner, whose chars they stand for. The glyphs read are appended to the disk cache while
     * it is on. Returns the chars target had no glyph for, or null when there are none.
     */
    public static String readGlyphs(FontCacheKey owner, DataReader reader, FontMap fontMap, FontCacheKey target, String chars, boolean fallback) {
        FontCacheHeader header = target.header;
        boolean hasWidths = (header.flags & 8) != 0;
        StringBuilder missing = new StringBuilder();
        List records = new ArrayList();
        for (int i = 0; i < chars.length(); i++) {
            char c = chars.charAt(i);
            short count = reader.readRawShort();
            if (count <= 0) {
                missing.append(c);
                continue;
            }
            byte[] bytes = new byte[count];
            reader.readBytes(bytes);
            target.glyphStore.putBytes(c, bytes);
            if (fallback) {
                owner.glyphStore.putBytes(c, bytes);
            }
            Map<Character, Short> forward = Collections.emptyMap();
            Map<Character, Short> backward = Collections.emptyMap();
            if (hasWidths) {
                forward = readWidths(reader);
                backward = readWidths(reader);
                for (Map.Entry<Character, Short> entry : forward.entrySet()) {
                    fontMap.putGlyph(header, c, entry.getKey(), entry.getValue());
                }
                for (Map.Entry<Character, Short> entry : backward.entrySet()) {
                    fontMap.putGlyph(header, entry.getKey(), c, entry.getValue());
                }
            }
            records.add(new FontCacheChars(c, bytes, forward, backward));
        }
        FontCacheManager cacheManager = FontCacheManager.getInstance();
        if (cacheManager != null && FontCacheManager.enabled && !records.isEmpty()) {
            synchronized (cacheManager.cache) {
                cacheManager.cache.writeChars(target, records);
            }
        }
        return missing.length() == 0 ? null : missing.toString();
    }

    private static Map<Character, Short> readWidths(DataReader reader) {
        int count = VarInt32Codec.readVarint32(reader);
        Map<Character, Short> widths = new HashMap<>();
        for (int i = 0; i < count; i++) {
            char key = (char) reader.readRawShort();
            widths.put(key, (short) VarIntReader.readVarInt32(reader));
        }
        return widths;
    }
}
