package app.core;

import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * The fit styles (CenterFit, FitStart, FitEnd, FitX, FitY, FitBottomStart). Each subclass only
 * names itself; the transform branches on the concrete subclass. Offsets are rounded to whole
 * pixels.
 */
public abstract class FitMode implements DrawableStyle {

    @Override
    public Matrix getTransform(Matrix outTransform, Rect parentRect, int childWidth, int childHeight) {
        float parentWidth = parentRect.width();
        float parentHeight = parentRect.height();
        float scaleX = parentWidth / childWidth;
        float scaleY = parentHeight / childHeight;
        float scale;
        float dx;
        float dy;
        if (this instanceof CenterFit) {
            // Unscaled, centred; a larger child is cropped by the parent.
            scale = 1.0f;
            dx = parentRect.left + (parentWidth - childWidth) * 0.5f;
            dy = parentRect.top + (parentHeight - childHeight) * 0.5f;
        } else if (this instanceof FitX) {
            // The width fills the parent; vertically centred.
            scale = scaleX;
            dx = parentRect.left;
            dy = parentRect.top + (parentHeight - childHeight * scale) * 0.5f;
        } else if (this instanceof FitY) {
            // The height fills the parent; horizontally centred.
            scale = scaleY;
            dx = parentRect.left + (parentWidth - childWidth * scale) * 0.5f;
            dy = parentRect.top;
        } else {
            // The remaining fits show the whole child, scaled to the smaller ratio.
            scale = Math.min(scaleX, scaleY);
            float spareWidth = parentWidth - childWidth * scale;
            float spareHeight = parentHeight - childHeight * scale;
            if (this instanceof FitStart) {
                dx = parentRect.left;
                dy = parentRect.top;
            } else if (this instanceof FitEnd) {
                dx = parentRect.left + spareWidth;
                dy = parentRect.top + spareHeight;
            } else {
                // FitBottomStart.
                dx = parentRect.left;
                dy = parentRect.top + spareHeight;
            }
        }
        outTransform.setScale(scale, scale);
        outTransform.postTranslate(Math.round(dx), Math.round(dy));
        return outTransform;
    }
}
