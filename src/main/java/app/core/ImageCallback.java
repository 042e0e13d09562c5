package app.core;

/**
 * Gets the outcome of one requested image; ResultPair keeps it with the image's key.
 */
public interface ImageCallback {
}
