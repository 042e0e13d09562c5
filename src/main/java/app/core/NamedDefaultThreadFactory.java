package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Threads named after their pool, running at the given priority (null keeps the default). */
public final class NamedDefaultThreadFactory implements ThreadFactory {
    public final String name;
    public final Integer priority;
    private final AtomicInteger count = new AtomicInteger();

    public NamedDefaultThreadFactory(String name, Integer priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new NamedThreadFactoryThread(this, null, runnable, name + "-" + count.incrementAndGet());
    }
}
