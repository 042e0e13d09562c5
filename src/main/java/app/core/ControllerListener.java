package app.core;

/**
 * The listener a DrawSpec reports a request's events to; it passes them on to delegate.
 */
public final class ControllerListener {
    public final ImageEventListener delegate;

    public ControllerListener(ImageEventListener delegate) {
        this.delegate = delegate;
    }
}
