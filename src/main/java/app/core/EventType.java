package app.core;

/** The kinds of events the event loop handles. */
public enum EventType {
    RUNNABLE,
    SNAPPED_IN_HSCROLL,
    POINTERPRESSED,
    POINTERRELEASED,
    POINTERRELEASED_SUPPRESS_ACTION,
    NONPRIMARYPTR_PRESSED,
    POINTERDRAGGED
}
