package app.core;

/** An event for the event loop; a RUNNABLE event runs its runnable there. */
public final class LoopEvent {
    public final EventType type;
    public Runnable runnable;
    /** Where a pointer event happened, in view pixels. */
    public int posX;
    public int posY;
    /**
     * The widget an event is about (for SNAPPED_IN_HSCROLL the list item's attribution id), or the
     * code of a report event.
     */
    public short itemId;
    /** The type's id, as EventType.byId knows it. */
    public int typeId;
    /** Ids and values that the event's type gives a meaning: a key code, a screen or request id. */
    public int primaryId;
    public int secondaryId;
    public long longValue;
    public String text;
    public String[] args;
    public byte[] payload;
    public short level;
    public boolean flag;
    public boolean secondaryFlag;
    public byte code;
    public Integer reason;
    public Throwable error;
    public IncomingMessage message;
    public TimeoutCallback timeoutCallback;
    public int timeoutId;
    /** When the event is due, in System.currentTimeMillis() time; 0 for now. */
    public long dueTime;
    public PendingCommand pendingCommand;
    public ActiveSession session;
    /** The events posted after an IMAGE_RECEIVED event: one on success, the other on failure. */
    public LoopEvent successEvent;
    public LoopEvent failureEvent;

    public LoopEvent(EventType type) {
        this.type = type;
        this.typeId = type.id;
    }
}
