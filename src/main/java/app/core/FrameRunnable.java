package app.core;

/**
 * Delivers a frame posted on a Handler to its FrameCallbacks, timed at the moment it runs.
 */
public final class FrameRunnable implements Runnable {
    public final FrameCallbacks frameCallbacks;

    public FrameRunnable(FrameCallbacks frameCallbacks) {
        this.frameCallbacks = frameCallbacks;
    }

    @Override
    public final void run() {
        this.frameCallbacks.doFrame(System.nanoTime());
    }
}
