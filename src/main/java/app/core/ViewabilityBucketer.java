package app.core;

/**
 * Viewability in quarters: 0 below 25%, 1 below 50%, 2 below 75%, 3 below 100%, 4 fully shown.
 */
public final class ViewabilityBucketer {
    public static Integer bucket(float viewability) {
        return Integer.valueOf((int) (Math.max(0.0f, Math.min(1.0f, viewability)) * 4));
    }
}
