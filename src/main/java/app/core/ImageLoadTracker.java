package app.core;

/** Follows the image loads, for test runs that wait until all images are loaded. */
public final class ImageLoadTracker {
    public static final ImageLoadState instance = new ImageLoadState();
}
