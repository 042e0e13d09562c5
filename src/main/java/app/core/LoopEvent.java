package app.core;

/** An event for the event loop; a RUNNABLE event runs its runnable there. */
public final class LoopEvent {
    public final EventType type;
    public Runnable runnable;
    /** Where a pointer event happened, in view pixels. */
    public int posX;
    public int posY;
    /** The list item a SNAPPED_IN_HSCROLL event is about: its attribution id. */
    public short itemId;

    public LoopEvent(EventType type) {
        this.type = type;
    }
}
