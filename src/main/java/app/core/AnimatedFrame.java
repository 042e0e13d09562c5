package app.core;

import android.graphics.Bitmap;

/**
 * One decoded frame of an animated image, with its size (-1 when unknown).
 */
public final class AnimatedFrame {
    public final int width;
    public final int height;
    public final Bitmap bitmap;

    public AnimatedFrame(int width, int height, Bitmap bitmap) {
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }
}
