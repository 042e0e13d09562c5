package app.core;

/**
 * Something that components come from.
 */
public interface ComponentSource {
}
