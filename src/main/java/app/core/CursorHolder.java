package app.core;

/** Where database cursors get their factory and executor. */
public final class CursorHolder {
    public static volatile CursorFactory cursorFactory;
    public static volatile EventQueue cursorExecutor;
}
