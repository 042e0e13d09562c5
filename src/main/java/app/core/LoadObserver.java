package app.core;

/**
 * Watches the image loads of the screen a window manager shows (LoadObservers.observers).
 */
public interface LoadObserver {
}
