package app.core;

/** Where database cursors get their factory and executor. */
public final class CursorHolder {
    public static volatile CursorFactory cursorFactory;
    public static volatile EventQueue cursorExecutor;

    /** The traced sections open on each thread. */
    public static final ThreadLocal<CursorSession> current = ThreadLocal.withInitial(CursorSession::new);

    /**
     * Opens a traced section on this thread; close the returned pair to end it.
     */
    public static CursorPair create(String label, int kind) {
        return current.get().open(null, label, 0, kind);
    }
}
