package core;

/**
 * What drives a loading view's progress bar.
 */
public interface ProgressDelegate {
    /** Finds and styles the bar and starts its progress. */
    void setup();
}
