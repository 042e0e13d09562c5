/*
 * Sets up the executor plumbing at startup and lets a thread-pool executor hand rejected tasks to
 * an event queue. initialize shares one TaskScheduler, ThreadPoolProvider and ExecutorGate between
 * the ExecutorPipeline put in ExecutorRegistry and the CursorFactory in CursorHolder, storing
 * everything in static fields, so a second call replaces them.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class AppInitializer {

    public static final SharedExecutor sharedExecutor = new SharedExecutor();
    public static final SharedExecutor DEFAULT_QUEUE = sharedExecutor;

    /**
     * A no-op for anything but a ThreadPoolExecutor; otherwise rejected tasks go to a
     * QueueRejectionHandler bound to the given queue.
     */
    public static void setRejectionHandler(EventQueue queue, Executor toEventQueue) {
        if (!(toEventQueue instanceof ThreadPoolExecutor)) {
            return;
        }
        ((ThreadPoolExecutor) toEventQueue).setRejectedExecutionHandler(new QueueRejectionHandler(queue));
    }

    public void initialize() {
        // Only a HandlerFactory can run this; any other subclass fails the cast.
        HandlerFactory f = (HandlerFactory) this;
        StartupFlags.enabled = true;
        ThreadPoolProvider threadPoolProvider = new ThreadPoolProvider();
        TaskScheduler taskScheduler = new TaskScheduler();

        SourceHolder sourceHolder = new SourceHolder(f);
        ExecutorGate executorGate = new ExecutorGate(sourceHolder);

        ExecutorPipeline pipeline = new ExecutorPipeline(
                ExecutorHolder.singleExecutor,
                taskScheduler,
                executorGate,
                threadPoolProvider);

        ExecutorRegistry.instance = pipeline;

        CursorHolder.cursorFactory = new CursorFactory(taskScheduler, executorGate, threadPoolProvider);

        CursorHolder.cursorExecutor = FeatureFlags.isEnabled(1610)
                ? null
                : ExecutorHolder.singleExecutor;

        FeatureFlags.isEnabled(1609);

        ExecutorWrappers.wrapperDelegate = new DefaultExecutorWrapper();

        FrescoTracing.tracingEnabled = new FrescoTracingImpl();
    }
}
