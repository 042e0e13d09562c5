/*
 * When a task reports that it has finished, posts a CompletionRunnable to the executor, unless the
 * listener has been cleared to null.
 */
package app.core;

import java.util.concurrent.Executor;

public final class ExecutingTaskListener implements CompletionListener {

    public ExecutingTaskListener(Executor executor, CompletionHandler listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public final Object lock = new Object();

    public CompletionHandler listener;

    private final Executor executor;

    @Override
    public final void onComplete(BaseCompletableTask task) {
        if (task.isDone()) {
            // The lock covers only the null check; execute runs outside it, so the listener can
            // still be cleared after the runnable is posted.
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new CompletionRunnable(this, task));
        }
    }
}
