package app.core;

/**
 * The logged-in session: its user and the logger of its perf events.
 */
public final class ActiveSession {
    public AnalyticsLogger recorder;
    public volatile long userId;

    /** Active once the app controller holds a session. */
    public static boolean isActive() {
        return AppContext.INSTANCE.activeSession != null;
    }

    public long getUserId() {
        return userId;
    }

    /** Starts the gateway session again for the user now logged in. */
    public void refresh() {
        SessionManager manager = Analytics.sessionManager;
        if (manager != null) {
            manager.connect();
        }
    }

    public ErrorReporter2 getErrorReporter() {
        return ErrorReporter3.instance;
    }

    public PermissionChecker getPermissions() {
        return PermissionChecker.INSTANCE;
    }
}
