package app.core;

import android.graphics.Rect;

/**
 * Where an animated image is drawn: the bounds given, and scaledBounds, the size its frames
 * take there. pivotX is the animation's timing and pivotY its image (sourceImage); fit is kept
 * as given. A FrameBounds is not changed; new bounds make a new one.
 */
public final class FrameBounds {
    public final FrameInfoProvider pivotX;
    public final AnimatedImage pivotY;
    public final AnimatedImage sourceImage;
    public final Rect bounds;
    public final Rect scaledBounds;
    public final boolean fit;

    public FrameBounds(FrameInfoProvider pivotX, AnimatedImage pivotY, Rect bounds, boolean fit) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.sourceImage = pivotY;
        this.bounds = bounds;
        this.fit = fit;
        this.scaledBounds = computeScaled(pivotY, bounds);
    }

    /**
     * The first frame's size scaled down (never up) to fit in bounds, keeping its aspect ratio,
     * at the origin. Without bounds, or with a frame size of -1, the frame size (or the bounds'
     * size) is used unchanged.
     */
    public static Rect computeScaled(AnimatedImage image, Rect bounds) {
        int width = image.frames[0].width;
        int height = image.frames[0].height;
        if (bounds == null) {
            return new Rect(0, 0, width, height);
        }
        if (width <= 0 || height <= 0) {
            return new Rect(0, 0, bounds.width(), bounds.height());
        }
        float scale = Math.min(1.0f,
                Math.min(bounds.width() / (float) width, bounds.height() / (float) height));
        return new Rect(0, 0, Math.round(width * scale), Math.round(height * scale));
    }
}
