package core;

/**
 * The frame rate logger's settings: one frame-rate sample is logged out of every fpsSampleRate
 * frames; 0 logs none.
 */
public final class FrameRateLogger {
    private static final FrameRateLogger INSTANCE = new FrameRateLogger();

    public volatile int fpsSampleRate;

    public static FrameRateLogger getInstance() {
        return INSTANCE;
    }
}
