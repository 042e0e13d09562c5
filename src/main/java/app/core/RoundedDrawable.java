package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Fills its whole bounds with one colour. The drawable's alpha scales the colour's own alpha, and
 * the opacity follows the resulting alpha.
 */
public final class RoundedDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    private int alpha = 255;

    public RoundedDrawable(int color) {
        this.color = color;
    }

    private int drawnColor() {
        int scaled = (color >>> 24) * (alpha + (alpha >> 7)) >> 8;
        return (scaled << 24) | (color & 0x00FFFFFF);
    }

    @Override
    public void draw(Canvas canvas) {
        int drawn = drawnColor();
        if ((drawn >>> 24) != 0) {
            paint.setColor(drawn);
            canvas.drawRect(getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        if (paint.getColorFilter() != null) {
            return PixelFormat.TRANSLUCENT;
        }
        switch (drawnColor() >>> 24) {
            case 255:
                return PixelFormat.OPAQUE;
            case 0:
                return PixelFormat.TRANSPARENT;
            default:
                return PixelFormat.TRANSLUCENT;
        }
    }
}
