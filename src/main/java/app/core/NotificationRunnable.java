package app.core;

/**
 * Run on its own thread after a property change turned the tags on: records the config file's
 * lastModified read at that moment, so that write is not taken as a new one, and makes sure the
 * watcher is watching.
 */
public final class NotificationRunnable implements Runnable {
    private final TraceConfigWatcher watcher;
    private final long lastModified;

    public NotificationRunnable(TraceConfigWatcher watcher, long lastModified) {
        this.watcher = watcher;
        this.lastModified = lastModified;
    }

    @Override
    public final void run() {
        synchronized (watcher.lock) {
            watcher.lastModified = lastModified;
            TraceConfigWatcher.updateWatch(watcher, true);
        }
    }
}
