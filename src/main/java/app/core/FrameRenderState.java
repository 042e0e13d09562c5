package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

/**
 * Renders the frames of one FrameBounds' image into bitmaps: the target is cleared and the frame
 * is drawn scaled to the target's whole size with renderOptions.
 */
public final class FrameRenderState {
    public final FrameBounds frameBounds;
    private final Paint renderOptions;

    public FrameRenderState(FrameBounds frameBounds, Paint renderOptions) {
        this.frameBounds = frameBounds;
        this.renderOptions = renderOptions;
    }

    /**
     * False when the frame has no pixels.
     */
    public boolean render(int frameIndex, Bitmap target) {
        Bitmap frame = frameBounds.sourceImage.frames[frameIndex].bitmap;
        if (frame == null) {
            return false;
        }
        Canvas canvas = new Canvas(target);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(frame, null, new Rect(0, 0, target.getWidth(), target.getHeight()), renderOptions);
        return true;
    }
}
