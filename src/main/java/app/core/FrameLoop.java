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
}
