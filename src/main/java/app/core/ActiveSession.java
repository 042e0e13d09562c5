package app.core;

/**
 * The logged-in session: its user and the logger of its perf events.
 */
public final class ActiveSession implements MessengerSession {
    /** The window manager that shows this session's screens. */
    public volatile com.moblica.common.xmob.ui.WindowManager windowManager;
    /** Holds the pause and resume requests the server sent for this session's screens. */
    public volatile LifecycleTracker networkStateListener;

    /** Where the renderer views send the touches of this session. */
    public final SessionEventDispatcher eventDispatcher = new SessionEventDispatcher();
    /** The app's context that this session runs in. */
    public final AppContext appConfig = AppContext.INSTANCE;
    /** The images of this session's screens. */
    public volatile FetchHost imageCache;

    /** The server-sent settings of this session. */
    public PropertyReadable getProperties() {
        return FeatureFlags.properties;
    }

    /**
     * Logs a value dropped from the ValueRegistry to the session's perf logger, as a
     * "value_removed" event with the value's type and fields; a null logger logs nothing.
     */
    public static void sendValue(TypedValue2 value, AnalyticsLogger logger) {
        if (logger == null) {
            return;
        }
        Event event = new Event("value_removed");
        event.time = PerfLogger.elapsedMillis();
        java.util.Map params = value.values != null ? new java.util.HashMap(value.values) : new java.util.HashMap();
        params.put("type", value.type);
        event.params = params;
        logger.send(event);
    }

    public AnalyticsLogger recorder;
    public volatile long userId;
    /** What the session told the gateway about itself. */
    public final SessionInfo sessionInfo = new SessionInfo();
    /** The store of the session's event dispatcher, once the session has one. */
    public volatile CacheStore cacheStore;

    /** Active once the app controller holds a session. */
    public static boolean isActive() {
        return AppContext.INSTANCE.activeSession != null;
    }

    public CacheStore getCacheStore() {
        return cacheStore;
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

    /** Set while a connect is scheduled on the session's callbacks. */
    public final java.util.concurrent.atomic.AtomicBoolean connecting = new java.util.concurrent.atomic.AtomicBoolean();
    /** The gateway's build time the session was told about. */
    public volatile long buildTimeMillis;
    /** Where the gateway's events for this session go, on the session's own thread. */
    public volatile SessionCallbacks callbacks;

    public void setBuildTime(long buildTimeMillis) {
        this.buildTimeMillis = buildTimeMillis;
    }

    /** Ends this session: the app controller no longer holds it. */
    public void stopSession() {
        AppContext app = AppContext.INSTANCE;
        synchronized (app) {
            if (app.activeSession == this) {
                app.activeSession = null;
            }
        }
    }

    /** Sends a message to the gateway through the session manager. */
    public void send(Event2 message) {
        SessionManager manager = Analytics.sessionManager;
        if (manager instanceof EventSink) {
            ((EventSink) manager).onEvent(message);
        }
    }
}
