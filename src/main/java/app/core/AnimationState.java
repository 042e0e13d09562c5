package app.core;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/**
 * The state of one image drawable and the request it shows: the fetch result it listens to, the
 * request, the controller that completes frames, and the drawable slot in layer 1. A release
 * posted by scheduleDraw runs 80 ms later on the main thread unless drawFrame and unscheduleDraw
 * take the drawable back first.
 */
public final class AnimationState extends ImageDrawable {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
    public static final DrawableTracker FRAME_TRACKER = new DrawableTracker();

    public FetchResult reference;
    public FetchRequest listener;
    public ImageFetchController frameCompleter;
    public int currentIndex;
    public long timestamp;
    public FrameDecoder scheduler;
    public final DrawSpec drawSpec = new DrawSpec();
    public Scheduler sink;
    public boolean drawScheduled;
    public Object payload;
    public boolean running;

    public final Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            drawScheduled = false;
            FRAME_TRACKER.unregister(AnimationState.this);
            release();
        }
    };

    /**
     * Layer 1 holds the image; when it is a FrameDecoder it becomes the slot that getScheduler
     * hands out.
     */
    @Override
    public Drawable setLayer(int index, Drawable drawable) {
        if (index == 1) {
            scheduler = drawable instanceof FrameDecoder ? (FrameDecoder) drawable : null;
        }
        return super.setLayer(index, drawable);
    }

    /**
     * Drops the request: the old fetch is closed and its results are ignored from now on, and the
     * frame and layers are cleared.
     */
    @Override
    public void close() {
        running = false;
        if (reference != null) {
            reference.close();
            reference = null;
        }
        super.close();
    }
}
