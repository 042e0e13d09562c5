package app.core;

/**
 * Work of the image disk cache manager, run on its executor; flags are the caller's for the task.
 */
public abstract class BaseCacheTask implements Runnable {
    public final long flags;

    public BaseCacheTask(long flags) {
        this.flags = flags;
    }
}
