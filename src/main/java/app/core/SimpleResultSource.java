package app.core;

/**
 * A result source that its producer sets directly.
 */
public final class SimpleResultSource extends ResultSource {
}
