package app.core;

/**
 * Where an image can be fetched from, as the gateway named it: its URL, whether the small size is
 * asked for, and whether a lower resolution may stand in.
 */
public final class ImageUrlEntry {
    public final boolean useSmallSize;
    public final String url;
    public final boolean allowLowResFallback;

    public ImageUrlEntry(boolean useSmallSize, String url, boolean allowLowResFallback) {
        this.useSmallSize = useSmallSize;
        this.url = url;
        this.allowLowResFallback = allowLowResFallback;
    }
}
