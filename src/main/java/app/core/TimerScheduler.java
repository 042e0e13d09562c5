/*
 * Runs timer callbacks and posted tasks on one EventQueue. Each scheduled timer gets an int id,
 * and its future is kept in timerTasks so it can be released by id later.
 */
package app.core;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TimerScheduler implements ThreadScheduler {

    public final IntKeyedMap timerTasks = new IntKeyedMap(16);
    private final AtomicInteger idCounter = new AtomicInteger();
    private final EventQueue executor;

    public TimerScheduler(EventQueue executor) {
        this.executor = executor;
    }

    @Override
    public final void cancelTimer(int id) {
        // An id with no stored future does nothing.
        ImageFuture scheduledFuture = (ImageFuture) this.timerTasks.get(id);
        if (scheduledFuture != null) {
            scheduledFuture.release();
        }
    }

    @Override
    public final void post(Runnable runnable) {
        this.executor.submit(runnable);
    }

    @Override
    public final int scheduleTimer(LevelSink levelSink, long delayMs) {
        // Ids come from an atomic counter that starts at 1, so concurrent calls get distinct ids.
        int id = this.idCounter.incrementAndGet();
        TimerRunnable timerRunnable = new TimerRunnable(this, levelSink, id);
        ImageFuture scheduledFuture = this.executor.schedule(timerRunnable, delayMs, TimeUnit.MILLISECONDS);
        timerTasks.put(id, scheduledFuture);
        return id;
    }
}
