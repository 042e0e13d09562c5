/*
 * Keeps handlers and their priorities in two parallel lists sorted by descending priority;
 * register inserts into both at the same index, and dispatch calls each handler in that order.
 */
package core;

import java.util.ArrayList;
import java.util.List;

/**
 * The handlers an uncaught exception goes through, highest priority first.
 */
public final class ErrorHandlerRegistry {
    private static final List<Thread.UncaughtExceptionHandler> handlers = new ArrayList<>();
    private static final List<Integer> priorities = new ArrayList<>();

    public static synchronized void register(Thread.UncaughtExceptionHandler handler, int priority) {
        int index = 0;
        // The scan moves past equal priorities, so registering A at 5, B at 10, then C at 5 gives
        // B, A, C.
        while (index < priorities.size() && priorities.get(index) >= priority) {
            index++;
        }
        handlers.add(index, handler);
        priorities.add(index, priority);
    }

    public static void dispatch(Thread thread, Throwable throwable) {
        List<Thread.UncaughtExceptionHandler> snapshot;
        synchronized (ErrorHandlerRegistry.class) {
            // Dispatching from a copy lets a handler register others without changing the current
            // pass.
            snapshot = new ArrayList<>(handlers);
        }
        for (Thread.UncaughtExceptionHandler handler : snapshot) {
            handler.uncaughtException(thread, throwable);
        }
    }
}
