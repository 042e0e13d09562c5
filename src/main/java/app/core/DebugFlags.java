package app.core;

/**
 * Switches images to the fetch pipeline: when enabled, images are fetched through the image pipe
 * (and its gateway streaming fetcher) instead of the screen cache's own part requests. A debug
 * switch of the build, not a server flag (those are FeatureFlags): off, and nothing in the program
 * sets it, so a run's images come through the screen cache's part requests.
 */
public final class DebugFlags {
    public static volatile boolean enabled;

    private DebugFlags() {
    }
}
