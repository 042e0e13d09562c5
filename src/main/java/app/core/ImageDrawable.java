/*
 * Routes image fetch callbacks and scheduled redraws for an animated drawable whose state lives
 * entirely in an AnimationState subclass, which every casting method reaches through this. A fetch
 * result is acted on only when it is the same object as the stored reference and a listener is
 * set. Failures and valid results go to the static helpers on ImageFetchController. Redraws are
 * posted on a shared handler, with a flag that prevents double posting, and dispose undoes both
 * the pending post and the frame tracker registration.
 */
package app.core;

import android.graphics.drawable.Drawable;

import java.io.Closeable;

/**
 * An instance that is not an AnimationState throws ClassCastException from every casting method,
 * so concrete drawables must extend it.
 */
public abstract class ImageDrawable extends CachedFrameDrawable implements Closeable, Retainable, Framed, Reusable, Presentable, Drawable.Callback {
    public ImageDrawable() {
        super(true);
    }

    /**
     * Progress and cancellation are ignored, and only failure and new results change anything.
     */
    @Override
    public void onProgressUpdate(FetchResult fetchResult) {
    }

    @Override
    public void onCancellation(FetchResult fetchResult) {
    }

    @Override
    public void onFailure(FetchResult fetchResult) {
        AnimationState animationState = (AnimationState) this;
        // The identity check drops callbacks from a fetch that setReference has since replaced.
        if (fetchResult == animationState.reference) {
            FetchRequest listener = animationState.listener;
            if (listener != null && animationState.frameCompleter != null) {
                ImageFetchController.applyFailure(animationState, listener, fetchResult);
            }
        }
    }

    @Override
    public void onNewResult(FetchResult fetchResult) {
        AnimationState animationState = (AnimationState) this;
        if (fetchResult == animationState.reference) {
            FetchRequest listener = animationState.listener;
            if (listener != null) {
                ImageFetchController frameCompleter = animationState.frameCompleter;
                // A missing result is skipped without any callback, while a present but invalid
                // reference is reported as a failure.
                if (frameCompleter != null && fetchResult != null && fetchResult.hasResult()) {
                    CloseableReference closeableRef = (CloseableReference) fetchResult.getResult();
                    try {
                        if (!CloseableReference.isValid(closeableRef)) {
                            ImageFetchController.applyFailure(animationState, listener, fetchResult);
                        } else {
                            ImageFetchController.applyResult(frameCompleter, animationState, listener, closeableRef, false);
                        }
                    } finally {
                        // The reference taken from the result is closed here in every case, so
                        // anything that keeps the frame after applyResult returns needs its own
                        // reference.
                        CloseableReference.close(closeableRef);
                    }
                }
            }
        }
    }

    public int getCurrentIndex() {
        return ((AnimationState) this).currentIndex;
    }

    public long getTimestamp() {
        return ((AnimationState) this).timestamp;
    }

    public FrameDecoder getScheduler() {
        return ((AnimationState) this).scheduler;
    }

    public FetchRequest getListener() {
        return ((AnimationState) this).listener;
    }

    public DrawSpec getDrawSpec() {
        return ((AnimationState) this).drawSpec;
    }

    public ImageFetchController getFrameCompleter() {
        return ((AnimationState) this).frameCompleter;
    }

    public Scheduler getSink() {
        return ((AnimationState) this).sink;
    }

    public void unscheduleDraw() {
        AnimationState animationState = (AnimationState) this;
        // The flag keeps removal and posting paired, so each drawable has at most one draw
        // runnable pending on the handler.
        if (animationState.drawScheduled) {
            AnimationState.HANDLER.removeCallbacks(animationState.drawRunnable);
            animationState.drawScheduled = false;
        }
    }

    public void drawFrame() {
        AnimationState animationState = (AnimationState) this;
        // Nothing is drawn here; the drawable is only registered with the shared frame tracker.
        AnimationState.FRAME_TRACKER.register(animationState);
    }

    // Posts the draw once, 80 ms later, unless one is already pending.
    public void scheduleDraw() {
        AnimationState animationState = (AnimationState) this;
        if (!animationState.drawScheduled) {
            AnimationState.HANDLER.postDelayed(animationState.drawRunnable, 80L);
            animationState.drawScheduled = true;
        }
    }

    public void dispose() {
        ImageDrawable drawable = (AnimationState) this;
        // The pending handler post and the tracker registration are separate, so both must be
        // removed to stop further drawing work.
        drawable.unscheduleDraw();
        AnimationState.FRAME_TRACKER.unregister(drawable);
    }

    public void setCurrentIndex(int i) {
        ((AnimationState) this).currentIndex = i;
    }

    public void setTimestamp(long j) {
        ((AnimationState) this).timestamp = j;
    }

    public void setReference(FetchResult fetchResult) {
        ((AnimationState) this).reference = fetchResult;
    }

    public void setListener(FetchRequest fetchRequest) {
        ((AnimationState) this).listener = fetchRequest;
    }

    /**
     * This writes into the existing drawSpec, as setSinkCallback also does, so drawSpec must
     * already be non-null or either call throws NullPointerException.
     */
    public void setDrawCallback(DrawSpec drawSpec) {
        ((AnimationState) this).drawSpec.next = drawSpec;
    }

    public void setFrameCompleter(ImageFetchController frameCompleter) {
        ((AnimationState) this).frameCompleter = frameCompleter;
    }

    public void setSinkCallback(ControllerListener controllerListener) {
        ((AnimationState) this).drawSpec.listener = controllerListener;
    }

    public void setPayload(Object obj) {
        ((AnimationState) this).payload = obj;
    }

    public void setRunning(boolean z) {
        ((AnimationState) this).running = z;
    }

    public boolean isRunning() {
        return ((AnimationState) this).running;
    }

    /**
     * Release delegates to close, so both paths free the same resources.
     */
    @Override
    public void release() {
        ((AnimationState) this).close();
    }
}
