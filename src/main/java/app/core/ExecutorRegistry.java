package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The queues of the process. Until AppInitializer installs the executor pipeline, a plain
 * registry collects them, and the pipeline takes them over.
 */
public class ExecutorRegistry {
    public static volatile ExecutorRegistry instance = new ExecutorRegistry();
    public final List<EventQueue> queues = new CopyOnWriteArrayList<>();

    public void register(EventQueue queue) {
        queues.add(queue);
    }
}
