package app.core;

/**
 * Binds the client to an activity that waits for it.
 */
public interface ActivityBinder {
}
