package core;

/**
 * Records which steps of the app controller's start ran, as bits.
 */
public final class BackgroundCheck {
    public volatile int marks;

    public synchronized void mark(int step) {
        marks |= step;
    }
}
