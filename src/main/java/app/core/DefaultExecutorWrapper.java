package app.core;

/** The wrapper delegate installed at start: it runs tasks as they are. */
public final class DefaultExecutorWrapper implements WrapperDelegate {
    @Override
    public Runnable wrap(Runnable task) {
        return task;
    }
}
