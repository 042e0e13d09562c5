package app.core;

/**
 * The executors of the process: the main queue, the scheduler, the gate and the pools.
 */
public final class ExecutorPipeline extends ExecutorRegistry {
    public final EventQueue main;
    public final TaskScheduler scheduler;
    public final ExecutorGate gate;
    public final ThreadPoolProvider pools;

    public ExecutorPipeline(EventQueue main, TaskScheduler scheduler, ExecutorGate gate, ThreadPoolProvider pools) {
        this.main = main;
        this.scheduler = scheduler;
        this.gate = gate;
        this.pools = pools;
        queues.addAll(ExecutorRegistry.instance.queues);
    }
}
