/*
 * Wraps a single-thread scheduled executor under a name and registers each instance with
 * ExecutorRegistry when it is constructed.
 */
package app.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class SingleThreadExecutor extends NamedExecutor {

    public final ScheduledExecutorService scheduledExecutor;

    public SingleThreadExecutor(String name, int priority) {
        super(name);
        ThreadConfig threadFactory;
        // Without a runtime thread factory, the default one is used and the priority argument is
        // ignored.
        if (ThreadRuntime.threadFactory == null) {
            threadFactory = null;
        } else {
            // The name and priority reach the executor's thread only through this factory.
            threadFactory = new ThreadConfig(name, priority);
        }
        ScheduledExecutorService scheduledExecutorService;
        if (threadFactory == null) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        } else {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor(threadFactory);
        }
        this.scheduledExecutor = scheduledExecutorService;
        // Registration happens last, after the executor field is set.
        ExecutorRegistry.instance.register(this);
    }
}
