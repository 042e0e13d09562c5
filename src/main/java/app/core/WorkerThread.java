package app.core;

/** A thread of the worker pool, made by its factory. */
public final class WorkerThread extends Thread {
    public final WorkerThreadFactory factory;

    public WorkerThread(WorkerThreadFactory factory, Runnable runnable) {
        super(runnable, "worker");
        this.factory = factory;
    }
}
