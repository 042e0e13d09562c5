package app.core;

/** Runs tasks; wrappers add to how. */
public interface TaskExecutor {
    void execute(Runnable task);
}
