package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap as a circle filling its bounds, with the border that style gives (none while
 * style is null). After changing style, applyStyle takes it over.
 */
public final class RoundBitmapDrawable extends Drawable {
    public TintSpec style;
    private final Bitmap bitmap;
    private final int density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private final BitmapShader shader;

    public RoundBitmapDrawable(Resources resources, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.density = resources.getDisplayMetrics().densityDpi;
        this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0);
    }

    /**
     * Takes the border colour and width from the drawable's style.
     */
    public static void applyStyle(RoundBitmapDrawable drawable) {
        TintSpec style = drawable.style;
        drawable.borderPaint.setColor(style == null ? 0 : style.color);
        drawable.borderPaint.setStrokeWidth(style == null ? 0 : style.width);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        shaderMatrix.setScale(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
        shaderMatrix.postTranslate(bounds.left, bounds.top);
        shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
        float borderWidth = borderPaint.getStrokeWidth();
        if (borderWidth > 0) {
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius - borderWidth / 2, borderPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getScaledWidth(density);
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getScaledHeight(density);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
