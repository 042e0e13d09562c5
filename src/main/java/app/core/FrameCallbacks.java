package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The work for the next frame and the two callback forms that deliver a frame to it: one for a
 * Choreographer, one for a Handler. Each form is made once on first use, so removing it removes the
 * same object that was posted.
 */
public final class FrameCallbacks {
    /**
     * The work the next frame runs; taken (and cleared) by that frame, or cleared to drop it.
     */
    public final AtomicReference pending = new AtomicReference();
    public FrameCallbackAdapter choreographerCallback;
    public FrameRunnable handlerCallback;

    /**
     * Runs the pending work, if any, once.
     */
    public final void doFrame(long frameTimeNanos) {
        Runnable work = (Runnable) this.pending.getAndSet(null);
        if (work != null) {
            work.run();
        }
    }
}
