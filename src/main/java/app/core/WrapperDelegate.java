package app.core;

/** Decorates the tasks that wrapped executors run. */
public interface WrapperDelegate {
    Runnable wrap(Runnable task);
}
