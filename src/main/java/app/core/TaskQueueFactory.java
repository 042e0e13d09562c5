/*
 * Creates a new named DecodeQueue on each call, running on the executor passed in.
 */
package app.core;

import java.util.concurrent.ExecutorService;

/**
 * Makes named work queues.
 */
public final class TaskQueueFactory {

    public static DecodeQueue create(String name, ExecutorService executor) {
        return new DecodeQueue(name, executor);
    }
}
