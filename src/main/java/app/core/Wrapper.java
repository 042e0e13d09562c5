package app.core;

/**
 * Holds a single performance marker logger reference, set once at construction.
 */
public final class Wrapper {
    public final PerfMarkerLogger inner;

    public Wrapper(PerfMarkerLogger inner) {
        this.inner = inner;
    }
}
