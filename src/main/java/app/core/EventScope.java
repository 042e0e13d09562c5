package app.core;

/**
 * A scope that analytics events are logged in (Analytics.currentScope).
 */
public final class EventScope {
    /** The perf marker of a user interaction (InteractionTracker): from its dispatch until its screen is drawn. */
    public static final int ID = 43188226;

    /** A screen entered during an interaction is kept by its id until the interaction of that key ends. */
    public static void register(ScreenEntry screen) {
        ScreenRegistry.screens.put(Integer.valueOf(screen.id), screen);
    }
}
