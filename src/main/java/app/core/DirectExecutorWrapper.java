package app.core;

/** Runs tasks on the wrapped executor through the installed delegate. */
public final class DirectExecutorWrapper implements TaskExecutor {
    public final TaskExecutor executor;

    public DirectExecutorWrapper(TaskExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        WrapperDelegate delegate = ExecutorWrappers.wrapperDelegate;
        executor.execute(delegate != null ? delegate.wrap(task) : task);
    }
}
