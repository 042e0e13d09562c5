package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The slot an image drawable shows its image in: it draws one child drawable laid out in its
 * bounds by a DrawableStyle. A child without an intrinsic size, or a slot without a style, fills
 * the bounds; otherwise the child keeps its own size and the style's transform places it.
 */
public class FrameDecoder extends Drawable implements Drawable.Callback {
    private Drawable current;
    public DrawableStyle style;
    private final Matrix drawMatrix = new Matrix();
    private boolean hasMatrix;

    public FrameDecoder(Drawable drawable, DrawableStyle style) {
        this.style = style;
        setDrawable(drawable);
    }

    /**
     * Lays the child out by style from now on.
     */
    public void setStyle(DrawableStyle style) {
        this.style = style;
        configureBounds();
        invalidateSelf();
    }

    /**
     * Puts drawable in the slot and returns the drawable it replaces (now detached).
     */
    public Drawable setDrawable(Drawable drawable) {
        Drawable previous = current;
        if (previous != null) {
            previous.setCallback(null);
        }
        current = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
        }
        configureBounds();
        invalidateSelf();
        return previous;
    }

    private void configureBounds() {
        hasMatrix = false;
        if (current == null) {
            return;
        }
        Rect bounds = getBounds();
        int childWidth = current.getIntrinsicWidth();
        int childHeight = current.getIntrinsicHeight();
        if (style == null || childWidth <= 0 || childHeight <= 0) {
            current.setBounds(bounds);
            return;
        }
        current.setBounds(0, 0, childWidth, childHeight);
        style.getTransform(drawMatrix, bounds, childWidth, childHeight);
        hasMatrix = true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        configureBounds();
    }

    @Override
    public void draw(Canvas canvas) {
        if (current == null) {
            return;
        }
        if (!hasMatrix) {
            current.draw(canvas);
            return;
        }
        // The child is clipped to the slot, so fits that overflow (center) crop.
        int saveCount = canvas.save();
        canvas.clipRect(getBounds());
        canvas.concat(drawMatrix);
        current.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public int getIntrinsicWidth() {
        return current == null ? -1 : current.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return current == null ? -1 : current.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        if (current != null) {
            current.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (current != null) {
            current.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return current == null ? PixelFormat.TRANSPARENT : PixelFormat.TRANSLUCENT;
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
