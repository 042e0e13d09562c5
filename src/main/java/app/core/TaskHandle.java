package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * A task: a result, an error or a cancellation that arrives once. Continuations added before it
 * completes run when it does; continueWith on a completed task runs the function at once. A
 * TaskCompletion completes its task.
 */
public final class TaskHandle {
    /** Runs continuations on the thread that completes the task. */
    public static final Executor IMMEDIATE_EXECUTOR = new DirectExecutor();
    public final Object lock = new Object();
    public boolean completed;
    public boolean cancelled;
    public Object result;
    public Exception error;
    /** The continuations waiting for completion; each is applied to this task. */
    public List continuations = new ArrayList();

    public static TaskHandle forResult(Object value) {
        TaskCompletion completion = new TaskCompletion();
        completion.setResult(value);
        return completion.task;
    }

    /** Runs callable on executor; its result or exception completes the task. */
    public static TaskHandle call(Callable callable, Executor executor) {
        TaskCompletion completion = new TaskCompletion();
        try {
            executor.execute(() -> {
                try {
                    completion.setResult(callable.call());
                } catch (Exception e) {
                    completion.setError(e);
                }
            });
        } catch (Exception e) {
            completion.setError(new TaskExecutionException(e));
        }
        return completion.task;
    }

    /** A task completed by function's outcome once this one completes. */
    public TaskHandle continueWith(ContinuationFunction function) {
        TaskCompletion next = new TaskCompletion();
        boolean done;
        synchronized (this.lock) {
            done = this.completed;
            if (!done) {
                this.continuations.add(new ContinuationEntry(this, next, function, IMMEDIATE_EXECUTOR));
            }
        }
        if (done) {
            IMMEDIATE_EXECUTOR.execute(new TaskContinuation(next, function, this));
        }
        return next.task;
    }

    public Object getResult() {
        synchronized (this.lock) {
            return this.result;
        }
    }

    public Exception getError() {
        synchronized (this.lock) {
            return this.error;
        }
    }

    /** Completes the task once; returns false when it was already complete. */
    public boolean complete(Object value, Exception failure, boolean wasCancelled) {
        List toRun;
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.result = value;
            this.error = failure;
            this.cancelled = wasCancelled;
            toRun = this.continuations;
            this.continuations = null;
        }
        for (Object continuation : toRun) {
            try {
                ((ContinuationFunction) continuation).apply(this);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }
}
