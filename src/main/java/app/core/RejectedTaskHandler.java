package app.core;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * When the pool's queue is full, the oldest waiting task is dropped for the new one. After
 * shutdown the task is dropped.
 */
public final class RejectedTaskHandler implements RejectedExecutionHandler {
    public final ThreadPoolExecutor executor;

    public RejectedTaskHandler(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor pool) {
        if (!executor.isShutdown()) {
            executor.getQueue().poll();
            executor.execute(runnable);
        }
    }
}
