package app.core;

/**
 * Whether animations can run: native support is off once its library failed to load.
 */
public final class AnimationSupport {
    public static volatile boolean nativeSupported = true;
    private static final AnimationSupport INSTANCE = new AnimationSupport();
    /** Told when a list scrolls to an item key that holds an action buffer; set by whoever fetches ahead. */
    public ItemChangeListener tracker;

    public static AnimationSupport getInstance() {
        return INSTANCE;
    }

    public static boolean isSupported() {
        return nativeSupported;
    }
}
