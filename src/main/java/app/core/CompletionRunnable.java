package app.core;

/** Hands a completed task to the listener's handler, unless it was cleared meanwhile. */
public final class CompletionRunnable implements Runnable {
    public final ExecutingTaskListener listener;
    public final BaseCompletableTask task;

    public CompletionRunnable(ExecutingTaskListener listener, BaseCompletableTask task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        CompletionHandler handler;
        synchronized (listener.lock) {
            handler = listener.listener;
        }
        if (handler != null) {
            handler.onComplete(task);
        }
    }
}
