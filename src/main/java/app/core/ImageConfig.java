package app.core;

/**
 * The image settings of the process, set by the screen cache when it is made: the part settings,
 * the extra settings and the logger for image errors.
 */
public final class ImageConfig {
    public static final ImageConfig INSTANCE = new ImageConfig();

    public ImageConfigPart part;
    public ImageConfigExtra extra;
    public ErrorReporter2 logger;
}
