package app.core;

import android.graphics.Paint;

import com.moblica.common.xmob.ui.WindowManager;

import java.util.Random;

public final class RandomScreenPart extends FontCacheKey {
    private static final Random random = new Random();

    public RandomScreenPart(FontCacheHeader fontCacheHeader, GlyphTable paintSource, GlyphMetrics factory) {
        super(fontCacheHeader, paintSource, factory);
    }

    public RandomScreenPart(WindowManager windowManager, DataReader reader, int value) {
        this(windowManager, FontCacheHeader.read(reader), value);
    }

    // The header is read once and shared by the glyph store and the metrics
    private RandomScreenPart(WindowManager windowManager, FontCacheHeader header, int value) {
        this(windowManager, header, new GlyphTable(value, new IntKeyedMap(16)), new GlyphMetrics(windowManager.getHost().fontMap, header));
    }

    /**
     * Registers a text paint for the font in the host's fonts under its id. The paint is added only
     * if no font holds the id yet.
     */
    public RandomScreenPart(WindowManager windowManager, FontCacheHeader header, GlyphTable paintCache, GlyphMetrics factory) {
        this(header, paintCache, factory);

        ScreenHost screenHost = windowManager.getHost();
        // A header without a float size (flag 8) sizes the paint by its line height.
        float size = (header.flags & 8) != 0 ? header.ratio : header.length;
        Paint metrics = new Paint();
        metrics.setTextSize(size);
        BitmapFont textPaint = new BitmapFont(new BitmapFontInfo(
                paintCache.fontId,
                header.flags,
                size,
                (short) Math.ceil(-metrics.ascent())
        ));

        if (screenHost.resources.fonts.findFont(paintCache.fontId) == null) {
            screenHost.resources.fonts.addFont(textPaint);
        }
    }
}
