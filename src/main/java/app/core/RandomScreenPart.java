/*
 * Extends FontCacheKey by passing a header, a PaintSource wrapping the paint cache, and a key
 * factory to it. The reader-based constructor decodes one header. It then creates a PaintCache
 * from the given value and an IntKeyedMap made with 16, plus a FontKeyFactory over the host's
 * default cache. The four-argument constructor builds a TextPaint from the header's size, ascent
 * and descent, bits 2, 1 and 4 of the style flags, and the color. It stores that paint in the
 * host's map under this key and in the cache.
 */
package app.core;

import com.moblica.common.xmob.ui.WindowManager;

import java.util.Random;

public final class RandomScreenPart extends FontCacheKey {
    private static final Random random = new Random();

    public RandomScreenPart(FontCacheHeader fontCacheHeader, PaintCache paintSource, FontKeyFactory factory) {
        super(fontCacheHeader, new PaintSource(paintSource), factory);
    }

    public RandomScreenPart(WindowManager windowManager, ReadableBuffer reader, int value) {
        this(windowManager, FontCacheHeader.read(reader), value);
    }

    // The header is read once and shared by the paint cache and the key factory
    private RandomScreenPart(WindowManager windowManager, FontCacheHeader header, int value) {
        this(windowManager, header, new PaintCache(value, new IntKeyedMap(16)), new FontKeyFactory(((ScreenHost) windowManager.getScreenHost()).fontFactory.settings.defaultCache, header));
    }

    public RandomScreenPart(WindowManager windowManager, FontCacheHeader header, PaintCache paintCache, FontKeyFactory factory) {
        this(header, paintCache, factory);

        ScreenHost screenHost = (ScreenHost) windowManager.getScreenHost();
        TextPaint textPaint = new TextPaint(
                screenHost.fontFactory,
                header.fontSize,
                header.ascent,
                header.descent,
                (fontHeader.styleFlags & 2) != 0,
                (fontHeader.styleFlags & 1) != 0,
                (fontHeader.styleFlags & 4) != 0,
                fontHeader.colorValue,
                screenHost.textSettings
        );

        screenHost.textPaints.put(this, textPaint);
        // The paint joins the cache list only when no equal one is there, so repeated construction
        // does not add duplicates.
        if (!paintCache.paints.contains(textPaint)) {
            paintCache.paints.add(textPaint);
        }
    }
}
