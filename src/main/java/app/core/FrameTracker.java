package app.core;

/**
 * Which sources are driving frames now (1: a list scroll). A source started twice needs one stop.
 */
public final class FrameTracker {
    public static final FrameTracker tracker = new FrameTracker();
    /** One bit per active source. */
    private int activeSources;

    public final synchronized void start(byte source) {
        activeSources |= 1 << source;
    }

    public final synchronized void stop(byte source) {
        activeSources &= ~(1 << source);
    }
}
