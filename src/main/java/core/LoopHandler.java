/*
 * Runs an event's runnable on the calling thread; other event types, or events without a runnable,
 * are ignored.
 */
package core;

import app.core.EventType;
import app.core.LoopEvent;

/** Handles the event loop's events. */
public final class LoopHandler {
    public void handle(LoopEvent event) {
        if (event.type == EventType.RUNNABLE && event.runnable != null) {
            event.runnable.run();
        }
    }
}
