package app.core;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * The start-up work that incoming screens wait for: a starter hands its task to pending, and
 * await returns once that task is done (at once when none was handed).
 */
public final class StartupTasks {
    public static final StartupTasks pending = new StartupTasks();

    private volatile Future<?> task;

    public void setTask(Future<?> task) {
        this.task = task;
    }

    public void await() throws InterruptedException, ExecutionException {
        Future<?> current = task;
        if (current != null) {
            current.get();
        }
    }
}
