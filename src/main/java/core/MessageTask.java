package core;

import android.os.Process;

import java.util.concurrent.Executor;

/** Runs a task on a queue at a thread priority. */
public final class MessageTask {
    public final Executor queue;
    public final int priority;

    public MessageTask(Executor queue, int priority) {
        this.queue = queue;
        this.priority = priority;
    }

    public void execute(Runnable task) {
        queue.execute(() -> {
            Process.setThreadPriority(priority);
            task.run();
        });
    }
}
