package app.core;

/** Makes the events of the event loop. */
public final class EventFactory {
    public static LoopEvent create(EventType type) {
        return new LoopEvent(type);
    }
}
