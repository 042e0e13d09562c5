package app.core;

/** Makes cursors that load on the pipeline's executors. */
public final class CursorFactory {
    public final TaskScheduler scheduler;
    public final ExecutorGate gate;
    public final ThreadPoolProvider pools;

    public CursorFactory(TaskScheduler scheduler, ExecutorGate gate, ThreadPoolProvider pools) {
        this.scheduler = scheduler;
        this.gate = gate;
        this.pools = pools;
    }
}
