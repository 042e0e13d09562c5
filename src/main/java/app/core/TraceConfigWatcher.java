package app.core;

import android.os.FileObserver;

import java.io.File;

/**
 * Watches the systrace config file while trace tags are on. The trace tool touches the file after
 * it sets debug.fbsystrace.tags, so a write that is newer than the last one seen refreshes the tags
 * even when the property change callback does not come. Fields are guarded by lock.
 */
public final class TraceConfigWatcher {
    public static final File configFile = new File("/data/local/tmp/fbsystrace_config");

    public final Object lock = new Object();
    public long lastModified;
    private FileObserver observer;

    /** Notes the file's current state and starts watching it. */
    public void startWatching() {
        synchronized (lock) {
            lastModified = configFile.lastModified();
            updateWatch(this, true);
        }
    }

    /** Starts or stops the file observer; the caller holds the lock. */
    public static void updateWatch(final TraceConfigWatcher watcher, boolean watch) {
        if (watch && watcher.observer == null) {
            watcher.observer = new FileObserver(configFile.getPath(),
                    FileObserver.CLOSE_WRITE | FileObserver.ATTRIB) {
                @Override
                public void onEvent(int event, String path) {
                    long modified = configFile.lastModified();
                    synchronized (watcher.lock) {
                        if (modified == watcher.lastModified) {
                            return;
                        }
                        watcher.lastModified = modified;
                    }
                    TraceConfig.refreshTags(true);
                }
            };
            watcher.observer.startWatching();
        } else if (!watch && watcher.observer != null) {
            watcher.observer.stopWatching();
            watcher.observer = null;
        }
    }
}
