package app.core;

/** Runs tasks on the main thread or on the shared background pool. */
public final class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void runOnForeground(Runnable task) {
        MainThreadExecutor.instance.post(task);
    }

    public void runOnBackground(Runnable task) {
        AppInitializer.sharedExecutor.execute(task);
    }
}
