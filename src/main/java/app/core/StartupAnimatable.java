package app.core;

/**
 * A screen child that moves while the start screen shows; StartupAnimation starts it.
 */
public interface StartupAnimatable {
    void startAnimation();
}
