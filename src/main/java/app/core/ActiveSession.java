package app.core;

/**
 * The logged-in session: its user and the logger of its perf events. It follows the gateway
 * connection (ConnectionListener, called on the event thread through its dispatcher): the login
 * message goes first on every connection, each incoming message goes to the handlers registered
 * for its code, and a failed connect is tried again after a back-off delay.
 */
public final class ActiveSession implements MessengerSession, ConnectionListener {
    /** The window manager that shows this session's screens. */
    public volatile com.moblica.common.xmob.ui.WindowManager windowManager;
    /** Holds the pause and resume requests the server sent for this session's screens. */
    public volatile LifecycleTracker networkStateListener;

    /** Where the renderer views send the touches of this session, and the gateway its events. */
    public final SessionEventDispatcher eventDispatcher;
    /** The app's context that this session runs in. */
    public final AppContext appConfig = AppContext.INSTANCE;
    /** The images of this session's screens. */
    public volatile FetchHost imageCache;
    /** The size of the surface this session's screens are drawn on. */
    public final DisplaySurface display = new DisplaySurface();
    /** True while sessions run without a screen of their own: the start screen is then not built. */
    public static volatile boolean headless;
    /** The timestamp last handed to the session (SessionResumeTask). */
    public volatile long timestamp;

    public void onUpdateTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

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
    public final SessionEventDispatcher callbacks;
    /** The handlers of incoming messages, by message code. */
    public final android.util.SparseArray<ListenerHolder> messageHandlers = new android.util.SparseArray<>();
    /** How long to wait before connecting again after a failed attempt, in seconds. */
    public final BackoffRetryStrategy retryStrategy = new BackoffRetryStrategy(1, 1, 32);

    /**
     * The session's dispatcher runs on the event thread that the start built; push and app
     * requests have no target in this session.
     */
    public ActiveSession() {
        cacheStore = new ContextCacheStore(AppContextHolder.get(), ErrorReporter3.instance);
        recorder = ((GatewayConnection) Analytics.sessionManager).sessionLogger;
        eventDispatcher = new SessionEventDispatcher(cacheStore, this, null, null, appConfig, Analytics.sessionManager.loginState.loop);
        callbacks = eventDispatcher;
        // The screens and images of this session, and its fonts: both take their messages.
        AndroidClientSession screens = new AndroidClientSession(ErrorReporter3.instance, this, Analytics.connectionFactory,
                imageId -> AppContextHolder.get().getAssets().open("images/" + imageId + ".png"), eventDispatcher, null,
                new RequestConfig(AppContextHolder.get(), this));
        imageCache = screens;
        // The screen cache keeps its images on disk too when the start made the disk cache manager.
        screens.diskCacheEnabled = SessionReporter.getInstance() != null;
        fontMap = screens.pipelineFactory;
        registerHandler(screens);
        registerHandler(screens.pipelineFactory);
    }

    /** The fonts the gateway sent this session (message 15), with their glyphs. */
    public final RemoteFontMap fontMap;

    /** The handler takes every message whose code it lists. */
    public void registerHandler(ListenerHolder handler) {
        IntArrayList codes = handler.getHandler();
        for (int i = 0; i < codes.size; i++) {
            messageHandlers.put(codes.get(i), handler);
        }
    }

    /** An incoming message goes to the handler of its code; one with no handler is dropped. */
    @Override
    public void onState(IncomingMessage message) {
        ListenerHolder handler = messageHandlers.get(message.getPayloadLength());
        if (handler != null) {
            handler.setListener(message);
        }
    }

    /** Connected: the login message is the first one the gateway gets. */
    @Override
    public void onStart() {
        GatewayConnection gateway = (GatewayConnection) Analytics.sessionManager;
        // The login tells the gateway which chars of which fonts the session holds.
        java.util.Map<Byte, String> fonts = gateway.loginState.device.fontMap;
        fonts.clear();
        fonts.putAll(fontMap.getFontData());
        gateway.onEvent(gateway.buildLoginMessage());
    }

    /** The connect failed or the connection was lost: ConnectingTask tries again after the delay. */
    @Override
    public void onFlags(boolean disconnected, boolean timeout, byte bin) {
        eventDispatcher.scheduleTimeout(id -> new ConnectingTask(this, false).run(), retryStrategy.nextDelay(true) * 1000L);
    }

    /** Refused as not authorized: the session ends. */
    @Override
    public void onFinish() {
        stopSession();
    }

    @Override
    public void resetSession(Integer reason) {
        ((GatewayConnection) Analytics.sessionManager).resetSessionState(reason);
    }

    /** The session state is reset and the login message sent again on the open connection. */
    @Override
    public void reloginToServer(Integer reason) {
        resetSession(reason);
        onStart();
    }

    // Connecting, data arrival, pause and visibility change nothing in the session itself, and it
    // sends no HTTP request of its own.
    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onVisibility(boolean visible) {
    }

    @Override
    public void onHttpReply(int requestId, boolean success, String message, int statusCode, byte[] body) {
    }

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

    /** The session's upload requests in flight; its messages go to the gateway. */
    public final MessageTracker uploadTracker = new MessageTracker((EventSink) Analytics.sessionManager);
    private final UploadRegistry uploadRegistry = new UploadRegistry();

    public UploadRegistry getUploadRegistry() {
        return uploadRegistry;
    }

    /** The session's id: the time (millis) it was made. */
    public final long sessionId = System.currentTimeMillis();

    public long getSessionId() {
        return sessionId;
    }

    /** The server's settings for the session: its feature flags. */
    public FlagStore getConfig() {
        return FeatureFlags.store;
    }

    /** Sends an event message of the session (a perf event, font requests) to the gateway. */
    public void sendEvent(Event2 message) {
        send(message);
    }

    /** Sends a message to the gateway through the session manager. */
    public void send(Event2 message) {
        SessionManager manager = Analytics.sessionManager;
        if (manager instanceof EventSink) {
            ((EventSink) manager).onEvent(message);
        }
    }
}
