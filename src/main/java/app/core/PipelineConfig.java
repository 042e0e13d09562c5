/*
 * Holds the settings for a frame pipeline: audio config, frame renderer, bitmap config and
 * executor. Each instance also creates its own empty SparseArray of pending jobs, which is the
 * only part that changes after construction.
 */
package app.core;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.concurrent.ExecutorService;

public final class PipelineConfig {
    public static final Class logTag = PipelineConfig.class;

    public final SparseArray pendingJobs;
    public final ExecutorService executor;
    public final AudioConfig audioConfig;
    public final Bitmap.Config bitmapConfig;
    public final FrameRenderer animationState;

    public PipelineConfig(AudioConfig audioConfig, FrameRenderer animationState, Bitmap.Config bitmapConfig, ExecutorService executor) {
        this.audioConfig = audioConfig;
        this.animationState = animationState;
        this.bitmapConfig = bitmapConfig;
        this.executor = executor;
        this.pendingJobs = new SparseArray();
    }
}
