package app.core;

/**
 * The extra settings of the image config (ImageConfig.extra); the screen cache sets a default one.
 */
public final class ImageConfigExtra {
}
