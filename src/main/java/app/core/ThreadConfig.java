package app.core;

import java.util.concurrent.ThreadFactory;

/** Makes the thread of a single-thread executor under its name, at the given priority. */
public final class ThreadConfig implements ThreadFactory {
    public final String name;
    public final int priority;

    public ThreadConfig(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(() -> {
            android.os.Process.setThreadPriority(priority);
            runnable.run();
        }, name);
    }
}
