package app.core;

/** The outcome of a task: a result, a cancellation or an error, set once. */
public final class TaskCompletion {
    /** The task this completion completes. */
    public final TaskHandle task = new TaskHandle();
    public Object result;
    public Exception error;
    public boolean cancelled;
    public boolean completed;

    public synchronized void setResult(Object value) {
        if (!completed) {
            completed = true;
            result = value;
            task.complete(value, null, false);
        }
    }

    public synchronized void setCancelled() {
        if (!completed) {
            completed = true;
            cancelled = true;
            task.complete(null, null, true);
        }
    }

    public synchronized void setError(Exception e) {
        if (!completed) {
            completed = true;
            error = e;
            task.complete(null, e, false);
        }
    }
}
