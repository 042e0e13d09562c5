package app.core;

/**
 * The components' leak check: a LeakDetectorRunnable made with it for a context throws when it
 * runs, naming the context whose onContextDestroyed was not called.
 */
public final class LeakDetector {
}
