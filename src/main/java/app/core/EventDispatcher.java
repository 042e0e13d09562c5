/*
 * Filters module events by type through an EventTypeFilter built at construction, then runs each
 * accepted event as a DispatchTask on the supplied executor. dispatch therefore returns without
 * waiting for delivery.
 */
package app.core;

import android.util.SparseBooleanArray;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ExecutorService;

// Module event dispatcher
public final class EventDispatcher {

    private final ExecutorService executor;
    private final EventTypeFilter eventFilter = new EventTypeFilter();

    public EventDispatcher(ExecutorService executor) {
        this.executor = executor;
    }

    public final void dispatch(
            byte eventType, int priority, boolean isImmediate,
            long timestamp, Collection modules, Map metadata) {

        // A type explicitly set to false is dropped before anything is queued; every argument is
        // passed unchanged to the task.
        SparseBooleanArray filterFlags = this.eventFilter.enabledTypes;
        if (!filterFlags.get(eventType, true)) // default to true if key not found
            return;

        executor.execute(
                new DispatchTask(this, eventType, priority, isImmediate, timestamp, modules, metadata));
    }
}
