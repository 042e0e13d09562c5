/*
 * Wraps one single-thread scheduled executor behind execute, submit and the two schedule forms.
 * The executor is created lazily on first use. Scheduled work comes back wrapped in an
 * ImageFuture.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * A named queue of work on its own thread.
 */
public class EventQueue implements Executor {
    public final String name;
    private ScheduledExecutorService service;

    public EventQueue() {
        this("EventQueue");
    }

    public EventQueue(String name) {
        this.name = name;
    }

    /**
     * Synchronized so that concurrent first calls create only one executor. A SingleThreadExecutor
     * subclass uses its own scheduledExecutor, and the lazy field then stays null.
     */
    private synchronized ScheduledExecutorService service() {
        if (this instanceof SingleThreadExecutor) {
            return ((SingleThreadExecutor) this).scheduledExecutor;
        }
        if (service == null) {
            service = Executors.newSingleThreadScheduledExecutor();
        }
        return service;
    }

    @Override
    public void execute(Runnable runnable) {
        service().execute(runnable);
    }

    public void submit(Runnable runnable) {
        // The returned Future is dropped, so callers cannot wait on or cancel the work.
        service().submit(runnable);
    }

    public ImageFuture schedule(Runnable runnable, long delay, TimeUnit unit) {
        return new ImageFuture(service().schedule(runnable, delay, unit));
    }

    /**
     * Runs the work every period after the first delay, until released.
     */
    public ImageFuture schedule(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        // Fixed rate: runs are timed from the initial delay, not from when the last run ended.
        // Runs never overlap on the single thread.
        return new ImageFuture(service().scheduleAtFixedRate(runnable, initialDelay, period, unit));
    }
}
