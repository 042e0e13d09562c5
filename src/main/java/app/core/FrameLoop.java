package app.core;

/**
 * The frame source that drives the data-flow registry: a clock to post frame callbacks on, the
 * callbacks it posts, and whether it runs and has a frame scheduled.
 */
public final class FrameLoop {
    public final FrameClock frameClock;
    public final FrameCallbacks frameCallbacks;
    public boolean running = false;
    public boolean scheduled = false;

    public FrameLoop(FrameClock frameClock, FrameCallbacks frameCallbacks) {
        this.frameClock = frameClock;
        this.frameCallbacks = frameCallbacks;
    }

    /**
     * Makes the loop run and schedules its next frame, which runs the pending work: on the clock's
     * Choreographer where it has one, else on its Handler. The same callback objects are posted
     * that DataFlowBinding.stop removes. A running loop is left as it is.
     */
    public final void start() {
        if (running) {
            return;
        }
        running = true;
        scheduled = true;
        if (FrameClock.useChoreographer && frameClock.choreographer != null) {
            if (frameCallbacks.choreographerCallback == null) {
                frameCallbacks.choreographerCallback = new FrameCallbackAdapter(frameCallbacks);
            }
            frameClock.choreographer.postFrameCallback(frameCallbacks.choreographerCallback);
        } else {
            if (frameCallbacks.handlerCallback == null) {
                frameCallbacks.handlerCallback = new FrameRunnable(frameCallbacks);
            }
            frameClock.handler.post(frameCallbacks.handlerCallback);
        }
    }
}
