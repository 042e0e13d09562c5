package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A named queue of work on the executor it was made with.
 */
public final class DecodeQueue implements Executor {
    public final String name;
    public final ExecutorService executor;

    public DecodeQueue(String name, ExecutorService executor) {
        this.name = name;
        this.executor = executor;
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void submit(Runnable runnable) {
        executor.submit(runnable);
    }

    /**
     * Runs the work after the delay; the executor must be a scheduled one.
     */
    public ImageFuture schedule(Runnable runnable, long delay, TimeUnit unit) {
        return new ImageFuture(((ScheduledExecutorService) executor).schedule(runnable, delay, unit));
    }
}
