/*
 * When run, reposts the wrapped runnable to the main-thread executor with zero delay, rather than
 * running it directly.
 */
package app.core;

public final class RunnableScheduleTask extends NamedRunnable {
    public final Runnable runnable;

    public RunnableScheduleTask(Runnable runnable) {
        super("UiThreadRunner", "runnableScheduler");
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        MainThreadExecutor.instance.post(runnable, 0L);
    }
}
