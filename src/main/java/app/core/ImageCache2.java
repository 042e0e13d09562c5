package app.core;

/** Whether the image cache has been set up for the user. */
public final class ImageCache2 {
    public static volatile boolean initialized;
}
