package app.core;

/**
 * Derives a value from an item, such as the key a merge orders it by.
 */
public interface Extractor {
    Object apply(Object value);
}
