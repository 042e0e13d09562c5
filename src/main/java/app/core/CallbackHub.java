package app.core;

/**
 * The completing side of a remote call's task: the first result or failure given ends the task,
 * and the listeners registered on it are told then.
 */
public final class CallbackHub {
    public final CompletableTask task = new CompletableTask();
    public final ListenerList listeners = task.listeners;
    public Object result;

    /** Ends the task with the result, unless it has ended already. */
    public void deliver(Object value) {
        synchronized (task.lock) {
            if (task.done) {
                return;
            }
            result = value;
            task.done = true;
        }
        CompletableTask.dispatchIfDone(task);
    }

    /** Ends the task with the failure, unless it has ended already. */
    public void fail(Exception failure) {
        synchronized (task.lock) {
            if (task.done) {
                return;
            }
            task.failure = failure;
            task.done = true;
        }
        CompletableTask.dispatchIfDone(task);
    }

    /** Ends the task without a result value. */
    public void complete() {
        deliver(null);
    }
}
