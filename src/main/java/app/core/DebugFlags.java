package app.core;

/**
 * Switches images to the fetch pipeline: when enabled, images are fetched through the image pipe
 * (and its gateway streaming fetcher) instead of the screen cache's own part requests.
 */
public final class DebugFlags {
    public static volatile boolean enabled;

    private DebugFlags() {
    }
}
