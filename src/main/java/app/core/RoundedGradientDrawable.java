package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;

/**
 * A rounded rectangle that draws its own paths: the fill path follows the bounds with the corner
 * radii, the stroke path runs half a stroke width inside it, so the whole stroke stays within the
 * bounds. Both paths are rebuilt when the bounds, radii or stroke width change.
 */
public class RoundedGradientDrawable extends GradientDrawable {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path fillPath = new Path();
    private final Path strokePath = new Path();
    private float[] cornerRadii = new float[8];
    private int fillColor;
    private int strokeColor;
    private int strokeWidth;
    private int alpha = 255;

    public RoundedGradientDrawable() {
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void setColor(int argb) {
        fillColor = argb;
        invalidateSelf();
    }

    @Override
    public void setCornerRadii(float[] radii) {
        cornerRadii = radii.clone();
        updatePaths();
        invalidateSelf();
    }

    @Override
    public void setStroke(int width, int color) {
        strokeWidth = width;
        strokeColor = color;
        updatePaths();
        invalidateSelf();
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
        fillPaint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        updatePaths();
    }

    private void updatePaths() {
        Rect bounds = getBounds();
        RectF rect = new RectF(bounds);
        fillPath.reset();
        fillPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        strokePath.reset();
        if (strokeWidth > 0) {
            float inset = strokeWidth / 2.0f;
            rect.inset(inset, inset);
            float[] strokeRadii = new float[8];
            for (int i = 0; i < 8; i++) {
                strokeRadii[i] = Math.max(cornerRadii[i] - inset, 0.0f);
            }
            strokePath.addRoundRect(rect, strokeRadii, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        fillPaint.setColor(modulate(fillColor));
        if ((fillPaint.getColor() >>> 24) != 0) {
            canvas.drawPath(fillPath, fillPaint);
        }
        if (strokeWidth > 0) {
            strokePaint.setColor(modulate(strokeColor));
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(strokePath, strokePaint);
        }
    }

    // The drawable's alpha scales the colour's own alpha.
    private int modulate(int color) {
        int scaled = (color >>> 24) * (alpha + (alpha >> 7)) >> 8;
        return (scaled << 24) | (color & 0x00FFFFFF);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
