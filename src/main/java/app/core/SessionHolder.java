package app.core;

/**
 * The id the client uses before a session is established, and the work held back until the
 * session starts (SessionCloseTask hands it to executorProvider's background executor once).
 */
public final class SessionHolder {
    public static volatile int preSessionId;
    public static final SessionHolder INSTANCE = new SessionHolder();
    /** Guarded by the class lock. */
    public Runnable pendingTask;
    public ExecutorProvider executorProvider;
}
