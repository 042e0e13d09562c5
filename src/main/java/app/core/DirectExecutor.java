package app.core;

import java.util.concurrent.Executor;

// Runs each task immediately on the calling thread.
public final class DirectExecutor implements Executor {
    @Override
    public final void execute(Runnable r) {
        // Exceptions from the task reach the caller directly; nothing is queued or handed to
        // another thread.
        r.run();
    }
}
