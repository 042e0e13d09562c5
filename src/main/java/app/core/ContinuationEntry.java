package app.core;

import java.util.concurrent.Executor;

/**
 * A continuation waiting on a task: when the task completes it runs the function on the executor
 * and completes the next task with the outcome. A refused execution completes it with an error.
 */
public final class ContinuationEntry implements ContinuationFunction {
    public final TaskHandle task;
    public final TaskCompletion next;
    public final ContinuationFunction function;
    public final Executor executor;

    public ContinuationEntry(TaskHandle task, TaskCompletion next, ContinuationFunction function, Executor executor) {
        this.task = task;
        this.next = next;
        this.function = function;
        this.executor = executor;
    }

    @Override
    public Object apply(TaskHandle completedTask) {
        try {
            this.executor.execute(new TaskContinuation(this.next, this.function, completedTask));
        } catch (Exception e) {
            this.next.setError(new TaskExecutionException(e));
        }
        return null;
    }
}
