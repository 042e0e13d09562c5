package app.core;

/** An event for the event loop; a RUNNABLE event runs its runnable there. */
public final class LoopEvent {
    public final EventType type;
    public Runnable runnable;

    public LoopEvent(EventType type) {
        this.type = type;
    }
}
