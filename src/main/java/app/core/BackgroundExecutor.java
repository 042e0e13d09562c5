package app.core;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** One background thread for delayed and periodic work. */
public final class BackgroundExecutor {
    public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    public final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1);

    public ScheduledFuture schedule(Runnable task, long initialDelay, long period, TimeUnit unit) {
        return executor.scheduleAtFixedRate(task, initialDelay, period, unit);
    }

    public void post(Runnable task) {
        executor.execute(task);
    }

    /** Runs the task once after the delay; the returned handle can release it before it runs. */
    public ImageFuture schedule(Runnable task, long delay, TimeUnit unit) {
        return new ImageFuture(executor.schedule(task, delay, unit));
    }
}
