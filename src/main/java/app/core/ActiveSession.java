package app.core;

/**
 * The logged-in session and the logger of its perf events.
 */
public final class ActiveSession {
    public AnalyticsLogger recorder;

    public ErrorReporter2 getErrorReporter() {
        return ErrorReporter3.instance;
    }

    public PermissionChecker getPermissions() {
        return PermissionChecker.INSTANCE;
    }
}
