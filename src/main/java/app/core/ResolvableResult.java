package app.core;

/**
 * A failed connection that the user can resolve through an activity.
 */
public final class ResolvableResult {
}
