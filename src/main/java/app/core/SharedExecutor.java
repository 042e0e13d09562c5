package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The pool the handlers and start-up tasks share. */
public final class SharedExecutor implements Executor {
    private final ExecutorService pool = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable task) {
        pool.execute(task);
    }
}
