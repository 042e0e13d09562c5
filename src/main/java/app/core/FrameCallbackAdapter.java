/*
 * Adapts Choreographer frames to FrameCallbacks, passing the frame time on unchanged so the
 * pending work runs once.
 */
package app.core;

import android.view.Choreographer;

/**
 * Delivers a Choreographer frame to its FrameCallbacks.
 */
public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public final FrameCallbacks frameCallbacks;

    public FrameCallbackAdapter(FrameCallbacks frameCallbacks) {
        this.frameCallbacks = frameCallbacks;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        this.frameCallbacks.doFrame(frameTimeNanos);
    }
}
