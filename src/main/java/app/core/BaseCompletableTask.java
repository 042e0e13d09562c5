package app.core;

/** A task that completes once, telling its listeners. */
public abstract class BaseCompletableTask {
    public boolean isDone() {
        if (this instanceof CompletableTask) {
            CompletableTask task = (CompletableTask) this;
            synchronized (task.lock) {
                return task.done;
            }
        }
        return false;
    }
}
