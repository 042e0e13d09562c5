package app.core;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/** Hands a task the pool rejected to the event queue instead. */
public final class QueueRejectionHandler implements RejectedExecutionHandler {
    public final EventQueue queue;

    public QueueRejectionHandler(EventQueue queue) {
        this.queue = queue;
    }

    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        queue.execute(task);
    }
}
