package app.core;

/** A task's executor refused to run it. */
public final class TaskExecutionException extends RuntimeException {
    public TaskExecutionException(Exception cause) {
        super("An exception was thrown by an Executor", cause);
    }
}
