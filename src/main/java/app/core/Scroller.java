package app.core;

/**
 * The programmatic scroll of a bound list toward a target; the list's view sets running while it
 * moves. ScreenUpdater stops one that is still moving when the screen is reset.
 */
public final class Scroller {
    /** What the scroll moves to, or null. */
    public Object target;
    public boolean running;

    public boolean isIdle() {
        return !running;
    }

    public void stop() {
        running = false;
    }
}
