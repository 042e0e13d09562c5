package app.core;

/**
 * Told about the outcome of a connection resolution.
 */
public interface ResolutionListener {
}
