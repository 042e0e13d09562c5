package app.core;

/**
 * The part settings of the image config (ImageConfig.part); the screen cache sets a default one.
 */
public final class ImageConfigPart {
}
