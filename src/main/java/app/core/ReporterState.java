package app.core;

/**
 * Pause state of the image disk cache manager; waiters on lock are woken when it resumes.
 */
public final class ReporterState {
    public volatile boolean paused;
    public final Object lock = new Object();
}
