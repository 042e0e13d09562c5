/*
 * A File that also carries the state for watching that path: two observer slots, a listener and
 * flags.
 */
package app.core;

import android.os.FileObserver;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public final class ObservableFile extends File {

    /**
     * Count of 1, so a single countDown releases every waiter.
     */
    private final CountDownLatch readyLatch = new CountDownLatch(1);
    /**
     * Volatile so flag and observer changes are seen across threads, including FileObserver
     * callback threads.
     */
    public volatile boolean observing;
    public volatile boolean stopped;
    public volatile FileObserver primaryObserver;
    public volatile FileObserver secondaryObserver;
    public volatile FileListener listener = null;

    public ObservableFile(String path) {
        super(path);
        stopped = false;
    }
}
