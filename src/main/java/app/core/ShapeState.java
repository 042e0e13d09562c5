package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

/**
 * A circle inscribed in the shape's size: centred, with half the smaller side as its radius, so a
 * non-square drawable still shows a round circle.
 */
public final class ShapeState extends Shape {
    private float centerX;
    private float centerY;
    private float radius;

    @Override
    protected void onResize(float width, float height) {
        centerX = width / 2.0f;
        centerY = height / 2.0f;
        radius = Math.min(width, height) / 2.0f;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
