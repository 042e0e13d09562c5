/*
 * Draws one animation frame onto a Canvas by trying up to four bitmap sources in turn, then queues
 * background preload jobs for the frames that follow. renderFrame recurses through the sources:
 * the loader's stored frame (0), a reusable bitmap re-rendered by the renderer (1), a newly
 * allocated bitmap (2), and the loader's singleton frame (3). Each bitmap drawn from sources 0 to
 * 2 is handed back to the loader. Width and height come from the first source frame, or from the
 * bounds when that frame reports -1. setBounds replaces the renderer's bounds and render state
 * only when the scaled bounds change, then recomputes the size.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class AnimatedFrameDrawable implements FrameDrawable {
    private static final Class TAG = AnimatedFrameDrawable.class;

    /**
     * Renderer whose frameBounds gives the source frame size and whose cacheFrame renders a frame
     * into a given bitmap; setBounds swaps its frameBounds and renderState.
     */
    public final FrameRenderer animationState;
    private final PipelineConfig preloadScheduler;
    private final PreloadConfig preloadConfig;
    private final FrameLoader frameLoader;
    private final AudioConfig frameCache;
    private final FrameInfoProvider frameInfo;
    private final Paint paint;
    private int height;
    /**
     * Config for bitmaps allocated by source 2.
     */
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    /**
     * Null means bitmaps are drawn unscaled at the origin; otherwise each bitmap is scaled into
     * this rectangle.
     */
    private Rect bounds;
    private int width;

    public AnimatedFrameDrawable(
            AudioConfig frameCache,
            FrameLoader frameLoader,
            FrameInfoProvider frameInfo,
            FrameRenderer animationState,
            PreloadConfig preloadConfig,
            PipelineConfig preloadScheduler) {
        this.frameCache = frameCache;
        this.frameLoader = frameLoader;
        this.frameInfo = frameInfo;
        this.animationState = animationState;
        this.preloadConfig = preloadConfig;
        this.preloadScheduler = preloadScheduler;
        // 6 combines Paint.FILTER_BITMAP_FLAG (2) and Paint.DITHER_FLAG (4), which smooths scaled
        // bitmaps.
        this.paint = new Paint(6);
        // Sources 1 and 2 size their bitmaps from width and height, so these must be set before
        // the first draw; bounds is still null here, so a -1 frame size stays -1.
        updateSize();
    }

    /**
     * A size of -1 on frame 0 falls back to the bounds; for example, a frame width of -1 with
     * 200x100 bounds gives width 200, and with no bounds it stays -1.
     */
    private void updateSize() {
        this.width = this.animationState.frameBounds.sourceImage.frames[0].width;
        if (this.width == -1) {
            this.width = (bounds == null ? -1 : bounds.width());
        }

        this.height = this.animationState.frameBounds.sourceImage.frames[0].height;
        if (this.height == -1) {
            this.height = (this.bounds == null ? -1 : this.bounds.height());
        }
    }

    /**
     * Returns false without drawing when the reference is invalid. The caller still closes its own
     * reference in its finally block after this returns.
     */
    private boolean drawFrame(int frameIndex, CloseableReference closeablereference, Canvas canvas, int source) {
        if (!CloseableReference.isValid(closeablereference)) {
            return false;
        }
        if (bounds == null) {
            canvas.drawBitmap((Bitmap) closeablereference.get(), 0.0F, 0.0F, paint);
        } else {
            canvas.drawBitmap((Bitmap) closeablereference.get(), null, bounds, paint);
        }
        if (source != 3) {
            frameLoader.putSingle(frameIndex, closeablereference, source);
        }
        return true;
    }

    // Tries the frame sources in order 0..3, falling through to the next one when drawing fails
    private boolean renderFrame(Canvas canvas, int frameIndex, int source) {
        // Defaults to 3 because case 2 leaves it unchanged, so a failed source 2 falls through to
        // source 3; -1 ends the chain.
        int nextSource = 3;
        CloseableReference closeablereference = null;
        boolean drawn;
        try {
            switch (source) {
                case 0:
                    closeablereference = frameLoader.get(frameIndex);
                    drawn = drawFrame(frameIndex, closeablereference, canvas, 0);
                    nextSource = 1;
                    break;
                case 1: {
                    // The reusable bitmap counts only if the renderer manages to render this frame
                    // into it; otherwise it is closed here and the chain moves on to source 2.
                    closeablereference = frameLoader.popReusable(frameIndex, width, height);
                    boolean cached;
                    if (!CloseableReference.isValid(closeablereference)) {
                        cached = false;
                    } else {
                        cached = animationState.cacheFrame(frameIndex, (Bitmap) closeablereference.get());
                        if (!cached) {
                            CloseableReference.close(closeablereference);
                        }
                    }
                    drawn = cached && drawFrame(frameIndex, closeablereference, canvas, 1);
                    nextSource = 2;
                    break;
                }
                case 2: {
                    try {
                        // A RuntimeException here ends the whole chain with false, and source 3 is
                        // not tried.
                        closeablereference = frameCache.createBitmap(width, height, bitmapConfig);
                    } catch (RuntimeException runtimeexception) {
                        AppLog.warn(TAG, "Failed to create frame bitmap", runtimeexception);
                        return false;
                    }
                    boolean cached;
                    if (!CloseableReference.isValid(closeablereference)) {
                        cached = false;
                    } else {
                        cached = animationState.cacheFrame(frameIndex, (Bitmap) closeablereference.get());
                        if (!cached) {
                            CloseableReference.close(closeablereference);
                        }
                    }
                    drawn = cached && drawFrame(frameIndex, closeablereference, canvas, 2);
                    break;
                }
                case 3:
                    closeablereference = frameLoader.getSingleton(frameIndex);
                    drawn = drawFrame(frameIndex, closeablereference, canvas, 3);
                    nextSource = -1;
                    break;
                default:
                    return false;
            }
        } finally {
            // Runs on every path, including the early return after a failed allocation, so each
            // attempt's reference is closed before the next source is tried.
            CloseableReference.close(closeablereference);
        }

        // Recurses at most three times, since each case hands on a strictly later source or -1.
        if (!drawn && nextSource != -1) {
            return renderFrame(canvas, frameIndex, nextSource);
        }
        return drawn;
    }

    @Override
    public boolean draw(Drawable drawable, Canvas canvas, int frameIndex) {
        // The frame is drawn first; preloading then runs whether or not the draw succeeded.
        boolean drawn = renderFrame(canvas, frameIndex, 0);
        if (preloadConfig != null && preloadScheduler != null) {
            int k = 1;
            while (k <= preloadConfig.count) {
                // Frame indices wrap around the frame count; with 10 frames, frameIndex 9 and a
                // count of 2, frames 0 and 1 are queued.
                final int frameToPreload = (frameIndex + k) % getFrameCount();
                AppLog.isLoggable(2);
                // Adding this drawable's hashCode keeps its keys apart from those of other
                // drawables that share the pendingJobs map; hashCode 7 and frame 3 give 7*31+3 =
                // 220.
                final int cacheKey = hashCode() * 31 + frameToPreload;
                // The lookup and the put happen under one lock, so two threads cannot both queue a
                // job for the same key. A job is queued only when none is pending for the key and
                // the loader does not already hold the frame.
                synchronized (this.preloadScheduler.pendingJobs) {
                    if (preloadScheduler.pendingJobs.get(cacheKey) == null && !frameLoader.contains(frameToPreload)) {
                        PreloadTask task = new PreloadTask(this.preloadScheduler, this, frameLoader, frameToPreload, cacheKey);
                        preloadScheduler.pendingJobs.put(cacheKey, task);
                        preloadScheduler.executor.execute(task);
                    }
                    k++;
                }
            }
        }
        return drawn;
    }

    @Override
    public int getFrameCount() {
        return frameInfo.getFrameCount();
    }

    @Override
    public int getFrameDurationMs(int i) {
        return frameInfo.getFrameDurationMs(i);
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getLoopCount() {
        return frameInfo.getLoopCount();
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public void setBounds(Rect rect) {
        bounds = rect;
        FrameRenderer animationstate = animationState;
        FrameBounds frameBounds = animationstate.frameBounds;

        // A new FrameBounds keeps the old pivot and fit and takes the new rectangle. The identity
        // check below then installs it and rebuilds the render state; when the scaled bounds are
        // unchanged, both are kept as they are.
        if (!FrameBounds.computeScaled(frameBounds.sourceImage, rect).equals(frameBounds.scaledBounds)) {
            frameBounds = new FrameBounds(frameBounds.pivotX, frameBounds.pivotY, rect, frameBounds.fit);
        }

        if (frameBounds != animationstate.frameBounds) {
            animationstate.frameBounds = frameBounds;
            animationstate.renderState = new FrameRenderState(frameBounds, animationstate.renderOptions);
        }

        // Must follow the bounds change, because the -1 fallback reads the new bounds.
        updateSize();
    }

    @Override
    public void setColorFilter(ColorFilter colorfilter) {
        paint.setColorFilter(colorfilter);
    }

    @Override
    public void clear() {
        // Only the loader's frames are dropped; jobs already in the scheduler's pendingJobs are
        // left alone.
        frameLoader.clear();
    }

}
