package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The completed actions that a RecyclerBinder took out of its items' action buffers, kept in the
 * order they were taken until they are run.
 */
public final class PendingChanges {
    private final List queue = new ArrayList();

    /** Adds actions after the ones already waiting. */
    public final synchronized void enqueue(List actions) {
        queue.addAll(actions);
    }

    /** The number of actions waiting. */
    public final synchronized int pendingCount() {
        return queue.size();
    }

}
