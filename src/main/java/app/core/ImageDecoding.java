package app.core;

/**
 * Whether received images are decoded and cached. While disabled, a received image is neither
 * measured nor cached, and its success event is posted straight away.
 */
public final class ImageDecoding {
    public static volatile boolean disabled;
}
