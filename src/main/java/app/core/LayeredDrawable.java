package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Draws a fixed number of layers in order, each at its own alpha. visibleFlags says which layers
 * should be shown; a fade started by setting animationState to 0 moves every layer's alpha
 * towards 255 (visible) or 0 (hidden) over fadeDuration ms, with animationState 1 while it runs
 * and 2 once every alpha has arrived. While updateDepth is above 0, invalidateSelf does nothing,
 * so a batch of changes invalidates once.
 */
public class LayeredDrawable extends Drawable implements Drawable.Callback {
    public final Drawable[] layers;
    public final boolean[] visibleFlags;
    public final int[] alphas;
    private final int[] startAlphas;
    public int fadeDuration;
    public int animationState;
    public int updateDepth;
    public boolean released;
    private long fadeStartMs;
    private int alpha = 255;
    private ColorFilter colorFilter;

    /**
     * With initiallyVisible every layer starts shown at full alpha, otherwise hidden at alpha 0.
     */
    public LayeredDrawable(Drawable[] layers, boolean initiallyVisible) {
        this.layers = layers;
        this.visibleFlags = new boolean[layers.length];
        this.alphas = new int[layers.length];
        this.startAlphas = new int[layers.length];
        for (int i = 0; i < layers.length; i++) {
            this.visibleFlags[i] = initiallyVisible;
            this.alphas[i] = initiallyVisible ? 255 : 0;
            if (layers[i] != null) {
                layers[i].setCallback(this);
            }
        }
        this.animationState = 2;
    }

    /**
     * Puts drawable in layer index, sized to this drawable's bounds, and returns the drawable it
     * replaces (now detached).
     */
    public Drawable setLayer(int index, Drawable drawable) {
        Drawable previous = layers[index];
        if (drawable == previous) {
            return previous;
        }
        if (previous != null) {
            previous.setCallback(null);
        }
        if (drawable != null) {
            drawable.setCallback(this);
            drawable.setBounds(getBounds());
            drawable.setColorFilter(colorFilter);
            drawable.setVisible(isVisible(), false);
        }
        layers[index] = drawable;
        invalidateSelf();
        return previous;
    }

    // Moves each alpha towards its target by ratio of the full range; true once all have arrived.
    private boolean updateAlphas(float ratio) {
        boolean done = true;
        for (int i = 0; i < layers.length; i++) {
            int direction = visibleFlags[i] ? 1 : -1;
            int value = (int) (startAlphas[i] + direction * 255 * ratio);
            alphas[i] = Math.max(0, Math.min(255, value));
            if (visibleFlags[i] ? alphas[i] < 255 : alphas[i] > 0) {
                done = false;
            }
        }
        return done;
    }

    @Override
    public void draw(Canvas canvas) {
        boolean done = true;
        if (animationState == 0) {
            System.arraycopy(alphas, 0, startAlphas, 0, layers.length);
            fadeStartMs = SystemClock.uptimeMillis();
            done = updateAlphas(fadeDuration == 0 ? 1.0f : 0.0f);
            animationState = done ? 2 : 1;
        } else if (animationState == 1) {
            done = updateAlphas((SystemClock.uptimeMillis() - fadeStartMs) / (float) fadeDuration);
            animationState = done ? 2 : 1;
        }
        for (int i = 0; i < layers.length; i++) {
            Drawable layer = layers[i];
            int layerAlpha = alphas[i] * alpha / 255;
            if (layer != null && layerAlpha > 0) {
                // Setting the layer's alpha must not invalidate this drawable mid-draw.
                updateDepth++;
                layer.mutate().setAlpha(layerAlpha);
                updateDepth--;
                layer.draw(canvas);
            }
        }
        if (!done) {
            invalidateSelf();
        }
    }

    @Override
    public void invalidateSelf() {
        if (updateDepth == 0) {
            super.invalidateSelf();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        for (Drawable layer : layers) {
            if (layer != null) {
                layer.setBounds(bounds);
            }
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        for (Drawable layer : layers) {
            if (layer != null) {
                layer.setVisible(visible, restart);
            }
        }
        return changed;
    }

    @Override
    public int getIntrinsicWidth() {
        int width = -1;
        for (Drawable layer : layers) {
            if (layer != null) {
                width = Math.max(width, layer.getIntrinsicWidth());
            }
        }
        return width > 0 ? width : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        int height = -1;
        for (Drawable layer : layers) {
            if (layer != null) {
                height = Math.max(height, layer.getIntrinsicHeight());
            }
        }
        return height > 0 ? height : -1;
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
        this.colorFilter = colorFilter;
        for (Drawable layer : layers) {
            if (layer != null) {
                layer.setColorFilter(colorFilter);
            }
        }
        invalidateSelf();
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
