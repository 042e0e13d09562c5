package app.core;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * Renders an animated image's frames for the bounds it is drawn in. frameBounds and renderState
 * are replaced together when the bounds change.
 */
public final class FrameRenderer {
    public FrameBounds frameBounds;
    public FrameRenderState renderState;
    public final Paint renderOptions;

    public FrameRenderer(FrameBounds frameBounds, Paint renderOptions) {
        this.frameBounds = frameBounds;
        this.renderOptions = renderOptions;
        this.renderState = new FrameRenderState(frameBounds, renderOptions);
    }

    /**
     * Renders frame frameIndex into bitmap; false when it could not, and the bitmap is then not
     * to be used.
     */
    public boolean cacheFrame(int frameIndex, Bitmap bitmap) {
        return renderState.render(frameIndex, bitmap);
    }
}
