package app.core;

/** The session manager that hears of the start-up events. */
public final class StartupEventLog {
    public static final StartupEventLog INSTANCE = new StartupEventLog();
    public volatile SessionManager sessionManager;

    public void register(SessionManager manager) {
        sessionManager = manager;
    }
}
