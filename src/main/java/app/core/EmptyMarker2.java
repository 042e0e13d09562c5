package app.core;

/**
 * Final class with no fields or methods; it holds no state.
 */
public final class EmptyMarker2 {
}
