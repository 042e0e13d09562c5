package app.core;

/**
 * What names one requested image; ResultPair keeps it with the callback for the image.
 */
public interface ImageKey {
}
