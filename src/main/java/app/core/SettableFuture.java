package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A result or exception set once, and the callbacks that run when it is set. Fields are guarded
 * by lock.
 */
public final class SettableFuture {
    public final Object lock = new Object();
    public boolean done;
    public Object result;
    public Exception exception;
    private final List<Runnable> callbacks = new ArrayList<>();

    public static void assertNotComplete(SettableFuture future) {
        if (future.done) {
            throw new IllegalStateException("future already complete");
        }
    }

    /**
     * Runs and drops the callbacks added so far; call after the future is done.
     */
    public static void runCallbacks(SettableFuture future) {
        List<Runnable> toRun;
        synchronized (future.lock) {
            toRun = new ArrayList<>(future.callbacks);
            future.callbacks.clear();
        }
        for (Runnable callback : toRun) {
            callback.run();
        }
    }

    /**
     * Runs the callback when the future is done, at once if it already is.
     */
    public void addCallback(Runnable callback) {
        synchronized (lock) {
            if (!done) {
                callbacks.add(callback);
                return;
            }
        }
        callback.run();
    }
}
