package app.core;

/** The session manager that hears of the start-up events, and the start-up steps done so far. */
public final class StartupEventLog {
    public static final StartupEventLog INSTANCE = new StartupEventLog();
    public volatile SessionManager sessionManager;

    public void register(SessionManager manager) {
        sessionManager = manager;
    }

    public final java.util.Set<StartupEventType> recorded = java.util.EnumSet.noneOf(StartupEventType.class);

    public synchronized void record(StartupEventType type) {
        recorded.add(type);
    }
}
