package app.core;

/** The shared task queue published through Analytics. */
public final class TaskQueue {

    private static final java.util.concurrent.ExecutorService executor =
            java.util.concurrent.Executors.newSingleThreadExecutor(new java.util.concurrent.ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "TaskQueue");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    /**
     * Runs the task on the queue's background thread, after those queued before it.
     */
    public static void enqueue(Runnable task) {
        executor.execute(task);
    }
}
