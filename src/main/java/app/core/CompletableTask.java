/*
 * Task that dispatches its listeners only after done is set, and keeps any failure beside that
 * flag.
 */
package app.core;

public final class CompletableTask extends BaseCompletableTask {

    public final Object lock = new Object();

    public final ListenerList listeners = new ListenerList();

    public boolean done;
    public Exception failure;

    // Notifies the listeners only once the task is done
    public static final void dispatchIfDone(CompletableTask task) {
        // Only the read of done is locked; dispatch runs after the lock is released, so listeners
        // are never called while it is held.
        synchronized (task.lock) {
            if (!task.done) {
                return;
            }
        }
        task.listeners.dispatch(task);
    }
}
