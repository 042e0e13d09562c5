package app.core;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread or on the shared background pool. */
public final class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void runOnForeground(Runnable task) {
        mainHandler.post(task);
    }

    public void runOnBackground(Runnable task) {
        AppInitializer.sharedExecutor.execute(task);
    }
}
