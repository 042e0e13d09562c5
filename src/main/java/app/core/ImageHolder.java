package app.core;

/**
 * Ties an image drawable to the controller that loads its image; controller is null until one is
 * set.
 */
public final class ImageHolder {
    public ImageController controller;
}
