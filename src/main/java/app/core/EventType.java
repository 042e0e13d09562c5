package app.core;

/** The kinds of events the event loop handles. */
public enum EventType {
    RUNNABLE
}
