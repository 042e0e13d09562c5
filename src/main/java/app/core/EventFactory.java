package app.core;

/** Makes the events of the event loop. */
public final class EventFactory {
    public static LoopEvent create(EventType type) {
        return new LoopEvent(type);
    }

    /** Takes back an event that will not be posted: it lets go of what it holds. */
    public static void recycle(LoopEvent event) {
        if (event != null) {
            event.runnable = null;
            event.args = null;
            event.payload = null;
            event.text = null;
            event.error = null;
            event.message = null;
            event.timeoutCallback = null;
            event.pendingCommand = null;
            event.session = null;
            event.successEvent = null;
            event.failureEvent = null;
        }
    }
}
