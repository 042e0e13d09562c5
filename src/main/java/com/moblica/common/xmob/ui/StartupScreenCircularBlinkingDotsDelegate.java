/*
 * Draws eight dots evenly spaced on a ring around the centre of the bounds, painting the dot whose
 * index equals frame in the lit paint and the rest dim. run moves frame on and schedules itself
 * again through the drawable's callback, so the animation continues until setVisible(false)
 * unschedules it. Alpha and colour filter changes apply to both paints.
 */
package com.moblica.common.xmob.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * The start screen: dots on a circle at the centre, one of them lit, the lit one moving on every
 * frameDelay milliseconds while the screen shows.
 */
public final class StartupScreenCircularBlinkingDotsDelegate extends Drawable implements Runnable {
    public static final int DOT_COUNT = 8;
    public final long frameDelay = 120L;
    public int frame;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint litPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StartupScreenCircularBlinkingDotsDelegate() {
        dimPaint.setColor(0xFFBDC7D8);
        litPaint.setColor(0xFF3B5998);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        // The ring radius is a twelfth of the shorter side; for example, 240 by 480 bounds give a
        // radius of 20 and a dot radius of 5.
        float ring = Math.min(bounds.width(), bounds.height()) / 12f;
        float dot = ring / 4f;
        for (int i = 0; i < DOT_COUNT; i++) {
            // For i=2 of 8 the angle is pi/2, which puts the dot below the centre because canvas y
            // grows downward.
            double angle = 2 * Math.PI * i / DOT_COUNT;
            canvas.drawCircle(cx + (float) (ring * Math.cos(angle)), cy + (float) (ring * Math.sin(angle)),
                    dot, i == frame ? litPaint : dimPaint);
        }
    }

    /** Lights the next dot and asks for the frame after it. */
    @Override
    public void run() {
        // After 7, frame wraps back to 0.
        frame = (frame + 1) % DOT_COUNT;
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + frameDelay);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        // Unscheduling before rescheduling leaves at most one run pending, even when the drawable
        // is shown twice.
        unscheduleSelf(this);
        if (visible) {
            scheduleSelf(this, SystemClock.uptimeMillis() + frameDelay);
        }
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        dimPaint.setAlpha(alpha);
        litPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        dimPaint.setColorFilter(colorFilter);
        litPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the dots cover only part of the bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
