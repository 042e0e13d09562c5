package app.core;

import android.graphics.Bitmap;

/**
 * Prepares one frame ahead of drawing: renders it into a reused or new bitmap and puts it in the
 * frame loader. The pending job under cacheKey is removed when the task ends, however it ends.
 */
public final class PreloadTask implements Runnable {
    private final PipelineConfig config;
    private final FrameDrawable drawable;
    private final FrameLoader frameLoader;
    private final int frameIndex;
    private final int cacheKey;

    public PreloadTask(PipelineConfig config, FrameDrawable drawable, FrameLoader frameLoader, int frameIndex, int cacheKey) {
        this.config = config;
        this.drawable = drawable;
        this.frameLoader = frameLoader;
        this.frameIndex = frameIndex;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        try {
            // The frame may have been cached since the task was scheduled.
            if (frameLoader.contains(frameIndex)) {
                return;
            }
            // Source 1 is a reused bitmap, source 2 a new one, as when drawing.
            if (!prepare(frameLoader.popReusable(frameIndex, drawable.getWidth(), drawable.getHeight()), 1)) {
                prepare(config.audioConfig.createBitmap(drawable.getWidth(), drawable.getHeight(), config.bitmapConfig), 2);
            }
        } catch (RuntimeException e) {
            AppLog.warn(PipelineConfig.logTag, "Failed to preload frame " + frameIndex, e);
        } finally {
            synchronized (config.pendingJobs) {
                config.pendingJobs.remove(cacheKey);
            }
        }
    }

    // Renders into the bitmap and caches it; the reference is closed either way.
    private boolean prepare(CloseableReference bitmapReference, int source) {
        try {
            if (!CloseableReference.isValid(bitmapReference)
                    || !config.animationState.cacheFrame(frameIndex, (Bitmap) bitmapReference.get())) {
                return false;
            }
            frameLoader.put(frameIndex, bitmapReference, source);
            return true;
        } finally {
            CloseableReference.close(bitmapReference);
        }
    }
}
