package app.core;

/**
 * Whether animations can run: native support is off once its library failed to load.
 */
public final class AnimationSupport {
    public static volatile boolean nativeSupported = true;
    private static final AnimationSupport INSTANCE = new AnimationSupport();
    /** Told when a list scrolls to an item key that holds an action buffer; set by whoever fetches ahead. */
    public ItemChangeListener tracker;
    /** The process's animation frame loop on the main thread; the window's tasks start it. */
    public final FrameLoop controller = new FrameLoop(new FrameClock(), new FrameCallbacks());

    public static AnimationSupport getInstance() {
        return INSTANCE;
    }

    public static boolean isSupported() {
        return nativeSupported;
    }
}
