package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws one child drawable rounded: clipped to the circle in its bounds until a corner radius is
 * set, then to a rectangle with corners of that radius (0 for square ones), with an optional
 * border (colour and width in pixels; width 0 for none) along the edge.
 */
public final class ScheduledDrawable2 extends Drawable implements Drawable.Callback {
    private final Drawable child;
    private boolean circle = true;
    private float cornerRadius;
    private int borderColor;
    private float borderWidth;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScheduledDrawable2(Drawable child) {
        this.child = child;
        child.setCallback(this);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorder(int color, float width) {
        borderColor = color;
        borderWidth = width;
        invalidateSelf();
    }

    public void setCornerRadius(float radius) {
        circle = false;
        cornerRadius = radius;
        invalidateSelf();
    }

    // The outline, inset by inset on each side.
    private void outline(float inset) {
        rect.set(getBounds());
        rect.inset(inset, inset);
        path.reset();
        if (circle) {
            path.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        outline(0);
        int saveCount = canvas.save();
        canvas.clipPath(path);
        child.draw(canvas);
        canvas.restoreToCount(saveCount);
        if (borderWidth > 0) {
            outline(borderWidth / 2);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawPath(path, borderPaint);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        child.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return child.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return child.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        child.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        child.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
