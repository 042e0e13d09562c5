package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs delayed tasks on one background thread; a task still waiting can be cancelled by the same
 * Runnable it was scheduled with.
 */
public final class BackgroundScheduler {
    public static final BackgroundScheduler INSTANCE = new BackgroundScheduler();
    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    private final Map<Runnable, ScheduledFuture<?>> pending = new ConcurrentHashMap<>();

    public void schedule(Runnable task, long delay, TimeUnit unit) {
        ScheduledFuture<?> future = executor.schedule(() -> {
            pending.remove(task);
            task.run();
        }, delay, unit);
        ScheduledFuture<?> previous = pending.put(task, future);
        if (previous != null) {
            previous.cancel(false);
        }
    }

    public void cancel(Runnable task) {
        ScheduledFuture<?> future = pending.remove(task);
        if (future != null) {
            future.cancel(false);
        }
    }
}
