package app.core;

/**
 * A scheduled task that can be called off before it runs.
 */
public interface CancelableTask {
    void release();
}
