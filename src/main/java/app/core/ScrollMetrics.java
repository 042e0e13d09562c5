package app.core;

/**
 * Frame figures of the scrolling measured so far: the total frame count and the average frame
 * time in milliseconds.
 */
public final class ScrollMetrics {
    public int total;
    public float average;
}
