package app.core;

/**
 * How a request's decoded image is rotated.
 */
public final class RotationSpec {
}
