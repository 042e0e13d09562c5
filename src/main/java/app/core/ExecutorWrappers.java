/*
 * Wraps a task executor while a wrapper delegate is installed: a handler wrapper for handlers and
 * a direct wrapper for anything else.
 */
package app.core;

import android.os.Handler;

public final class ExecutorWrappers {
    public static volatile WrapperDelegate wrapperDelegate;

    public static TaskExecutor wrapExecutor(TaskExecutor executor) {
        // If no delegate is set, or the executor is already one of the two wrappers, the same
        // object comes back unchanged, so nothing is wrapped twice.
        if (wrapperDelegate != null && !(executor instanceof DirectExecutorWrapper) && !(executor instanceof HandlerExecutorWrapper)) {
            return executor instanceof Handler ? new HandlerExecutorWrapper((Handler) executor) : new DirectExecutorWrapper(executor);
        } else {
            return executor;
        }
    }
}
