package app.core;

/** The outcome of a task: a result, a cancellation or an error, set once. */
public final class TaskCompletion {
    public Object result;
    public Exception error;
    public boolean cancelled;
    public boolean completed;

    public synchronized void setResult(Object value) {
        if (!completed) {
            completed = true;
            result = value;
        }
    }

    public synchronized void setCancelled() {
        if (!completed) {
            completed = true;
            cancelled = true;
        }
    }

    public synchronized void setError(Exception e) {
        if (!completed) {
            completed = true;
            error = e;
        }
    }
}
