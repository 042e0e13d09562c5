package app.core;

import android.location.Location;

import com.moblica.common.xmob.ui.MScreen;
import com.moblica.common.xmob.ui.StartupScreenCircularBlinkingDotsDelegate;
import com.moblica.common.xmob.ui.WindowManager;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import core.MessageLoop;

import ultra.lite.mod.FBLiteMainActivity;

/**
 * Bridges callbacks from several sources onto one event queue: most callbacks only pack their
 * arguments into a LoopEvent and post it, and processEvent later unpacks it on the queue's
 * side and calls the real target.
 */
public final class SessionEventDispatcher implements CacheStore, EventListener, PushListener, ConnectionListener, MessageListener, SessionListener, CommandSink, LifecycleSink, StateSink {

    public final CacheStore logSink;

    public final ConnectionListener connectionListener;

    public final PushListener pushListener;

    public final CommandSink commandSink;

    public final AppContext sessionContext;

    public final MessageLoop eventQueue;

    /**
     * Guards pointerX and pointerY as a pair so a reader never sees x from one drag and y from
     * another.
     */
    public final Object lock = new Object();

    /**
     * When the user last acted: a key press, a push payload, or a press on a renderer view (the
     * views set it themselves).
     */
    public volatile long lastActivityTime = System.currentTimeMillis();

    public WindowManager windowManager;

    public FetchHost screenNavigator;

    /**
     * -1 in pointerX and pointerY means no drag position is waiting to be handled.
     */
    public volatile int pointerX = -1;

    public volatile int pointerY = -1;

    public SessionEventDispatcher(CacheStore logSink, ConnectionListener connectionListener, PushListener pushListener, CommandSink commandSink, AppContext sessionContext, MessageLoop eventQueue) {
        this.logSink = logSink;
        this.connectionListener = connectionListener;
        this.pushListener = pushListener;
        this.commandSink = commandSink;
        this.sessionContext = sessionContext;
        this.eventQueue = eventQueue;
        // The queue calls back into processEvent through this reference, so it is set before the
        // constructor returns.
        eventQueue.eventListener = this;
    }

    /**
     * Records activity, then posts the key inside a trace span that try-with-resources closes even
     * if posting throws.
     */
    public final void sendKeyPress(int keyCode) {
        this.lastActivityTime = System.currentTimeMillis();
        Integer category = Constants.DEFAULT;

        TraceBuilder builder = new TraceBuilder(category);
        builder.keyCode = keyCode;
        try (TraceSpan span = builder.build()) {
            LoopEvent event = EventFactory.create(EventType.KEYPRESSED);
            event.primaryId = keyCode;
            postEvent(event);
        }
    }

    /**
     * Only the latest position is kept. Several drags posted before processing collapse to one
     * move to the newest point, and the extra events find -1 and do nothing.
     */
    public final void onPointerDragged(int x, int y) {
        synchronized (this.lock) {
            this.pointerX = x;
            this.pointerY = y;
        }

        LoopEvent event = EventFactory.create(EventType.POINTERDRAGGED);

        eventQueue.enqueueUrgent(event);
    }

    public final void postEvent(LoopEvent event) {
        eventQueue.enqueue(event);
    }

    /**
     * Prepends "d" and the command to the arguments. For example, sendRequest("x", "a", "b") sends
     * ["d", "x", "a", "b"]. Null args sends just ["d", command].
     */
    public final void sendRequest(String command, String... args) {
        List<String> fields = new LinkedList<>();
        fields.add("d");
        fields.add(command);

        if (args != null) {
            fields.addAll(Arrays.asList(args));
        }

        sendAppRequest(fields.toArray(new String[0]));
    }

    @Override
    public final void sendAppRequest(String... args) {
        LoopEvent event = EventFactory.create(EventType.APP_REQUEST_RECEIVED);
        event.args = args;
        postEvent(event);
    }

    @Override
    public final void onPause() {
        connectionListener.onPause();
    }

    @Override
    public final void removeRequest(int requestId) {
        MessageLoop queue = eventQueue;
        synchronized (queue.lock) {
            // only events that are still pending and not currently running get removed
            if (queue.events.get(requestId) != null && queue.runningId != requestId) {
                // Removal runs later on the queue's handler, not on the calling thread.
                queue.execute(new RemoveEventTask(queue, requestId));
            }
        }
    }

    @Override
    public final void onResume() {
        postEvent(EventFactory.create(EventType.CONNECTING));
    }

    @Override
    public final void onStart() {
        postEvent(EventFactory.create(EventType.CONNECTIONESTABLISHED));
    }

    @Override
    public final void onFinish() {
        postEvent(EventFactory.create(EventType.CONNECTIONNOTAUTHORIZED));
    }

    /**
     * The byte is stored as the event code and handed back unchanged to
     * connectionListener.onFlags.
     */
    @Override
    public final void onFlags(boolean disconnected, boolean timeout, byte bin) {
        LoopEvent event = EventFactory.create(EventType.CONNECTORFAILURE);
        event.flag = disconnected;
        event.secondaryFlag = timeout;
        event.code = bin;
        postEvent(event);
    }

    @Override
    public final void onStop() {
        postEvent(EventFactory.create(EventType.DATA_RECEIVED));
    }

    @Override
    public final void postRunnable(Runnable runnable) {
        LoopEvent event = EventFactory.create(EventType.RUNNABLE);
        event.runnable = runnable;
        postEvent(event);
    }

    @Override
    public final int getLogLevel() {
        return logSink.getLogLevel();
    }

    @Override
    public final void onState(IncomingMessage message) {
        LoopEvent event = EventFactory.create(EventType.MESSAGERECEIVED);
        event.message = message;
        postEvent(event);
    }

    @Override
    public final void onVisibility(boolean visible) {
        LoopEvent event = EventFactory.create(EventType.NETWORK_DISCONNECTED);
        event.flag = visible;
        postEvent(event);
    }

    /**
     * The Integer outcome travels as a byte code. processEvent maps it back by searching for the
     * value with the same code.
     */
    @Override
    public final void onStart(Integer permissionOutcome) {
        byte statusCode = ProtocolCodes.toByte(permissionOutcome);
        LoopEvent event = EventFactory.create(EventType.OS_PUSH_PERMISSIONS_STATUS_UPDATED);
        event.code = statusCode;
        postEvent(event);
    }

    /**
     * Runs every queued event. The type comes from typeId, so an id missing from EventType.byId
     * fails here with a null type. After the switch the window manager is repainted, unless a case
     * throws.
     */
    @Override
    public final void processEvent(LoopEvent event) {
        EventType type = (EventType) EventType.byId.get(event.typeId);

        // a plain break also runs the widget command handling after the switch
        handled:
        {
            switch (type) {
                case CONNECTING:
                    connectionListener.onResume();
                    break handled;
                case CONNECTIONESTABLISHED:
                    connectionListener.onStart();
                    break handled;
                case MESSAGERECEIVED:
                    connectionListener.onState((IncomingMessage) event.message);
                    break handled;
                case CONNECTIONNOTAUTHORIZED:
                    connectionListener.onFinish();
                    break handled;
                case CONNECTORFAILURE:
                    connectionListener.onFlags(event.flag, event.secondaryFlag, event.code);
                    break handled;
                case KEYPRESSED: {
                    WindowManager manager = windowManager;
                    // windowManager may still be null, so window cases check it and drop the event
                    // when it is.
                    if (manager != null) {
                        manager.handleKeyPress(event.primaryId);
                    }
                    break handled;
                }
                case KEYREPEATED: {
                    WindowManager manager = windowManager;
                    if (manager != null) {
                        int keyCode = event.primaryId;
                        MScreen current = manager.getCurrentScreen();
                        // A repeat is forwarded only when the current screen has a command for
                        // this key.
                        if (current != null ? current.handlesKey(keyCode) : false) {
                            windowManager.handleKeyRepeat(event.primaryId);
                        }
                    }
                    break handled;
                }
                case POINTERPRESSED: {
                    WindowManager manager = windowManager;
                    if (manager != null) {
                        manager.handlePointerPressed(event.posX, event.posY);
                    }
                    break handled;
                }
                case POINTERRELEASED: {
                    WindowManager manager = windowManager;
                    if (manager != null) {
                        manager.handlePointerReleased(event.posX, event.posY, false);
                    }
                    break handled;
                }
                case POINTERDRAGGED:
                    if (windowManager != null) {
                        int x;
                        int y;
                        // Read and reset together, so a later drag event with no new position does
                        // nothing.
                        synchronized (this.lock) {
                            x = this.pointerX;
                            y = this.pointerY;
                            this.pointerX = -1;
                            this.pointerY = -1;
                        }
                        // Only positive coordinates are forwarded, which also skips the -1 marker.
                        if (x > 0 && y > 0) {
                            windowManager.handlePointerDragged(x, y);
                        }
                    }
                    break handled;
                case NONPRIMARYPTR_PRESSED: {
                    WindowManager manager = windowManager;
                    if (manager != null) {
                        manager.processNonPrimaryPointerPressed(event.primaryId, event.secondaryId);
                    }
                    break handled;
                }
                case REPORTEXCEPTION:
                    logSink.reportException(event.itemId, event.text, event.error);
                    break handled;
                case REPORTLOG:
                    logSink.reportLog(event.level, event.itemId);
                    break handled;
                case REPORTLOG2:
                    logSink.reportLogMessage(event.level, event.itemId, event.text);
                    break handled;
                case REPORTLOG3:
                    logSink.reportLogValue(event.level, event.itemId, event.text, event.longValue);
                    break handled;
                case TIMEOUT: {
                    TimeoutCallback callback = event.timeoutCallback;
                    // A null callback makes this event a no-op.
                    if (callback != null) {
                        callback.onTimeout(event.timeoutId);
                    }
                    break handled;
                }
                case RUNNABLE:
                    // runnable must be non-null here. It runs on the thread processing the queue.
                    event.runnable.run();
                    break handled;
                case WIDGET_COMMAND: {
                    PendingCommand command = event.pendingCommand;
                    if (command == null) {
                        // A missing command is logged at level 2 with code 71 instead of throwing.
                        logSink.reportLogMessage((short) 2, (short) 71, "N");
                        break handled;
                    }
                    command.target.executeCommandById(event.itemId, null, null, command.argument);
                    break handled;
                }
                case PUSH_TOKEN_RECEIVED: {
                    PushListener listener = pushListener;
                    String[] args = event.args;
                    // Indices follow the array built in onPushToken: token, provider, appId.
                    listener.onPushToken(args[0], args[1], args[2]);
                    break handled;
                }
                case PUSH_ERROR_RECEIVED:
                    pushListener.onPushError(event.primaryId, event.secondaryId, event.text);
                    break handled;
                case PUSH_PAYLOAD_RECEIVED: {
                    PushListener listener = pushListener;
                    String[] args = event.args;
                    // Indices undo the order onPushPayload packs: args[0] type, args[1] title,
                    // args[4] body, args[2] url, args[3] senderId, args[5] extras.
                    listener.onPushPayload(args[0], event.longValue, args[1], args[4], args[2], args[3], args[5]);
                    break handled;
                }
                case APP_REQUEST_RECEIVED:
                    commandSink.sendAppRequest(event.args);
                    break handled;
                case IMAGE_RECEIVED:
                    // When decoding is disabled, nothing is cached and the success event is posted
                    // straight away.
                    if (!ImageDecoding.disabled) {
                        boolean failed;
                        try {
                            byte[] bytes = event.payload;
                            int[] size = Analytics.imageFetcher.getDimensions(bytes, event.primaryId, event.secondaryId);
                            event.session.imageCache.putImage(event.longValue, bytes, size[0], size[1], false, true);
                            failed = false;
                        } catch (Exception e) {
                            // Any decode or cache failure is logged with code 152 and turns into
                            // the failure path.
                            logSink.reportException((short) 152, "", e);
                            failed = true;
                        }
                        if (failed) {
                            // Exactly one of the two follow-up events is posted. The other goes
                            // back to EventFactory so it is not leaked.
                            postEvent(event.failureEvent);
                            EventFactory.recycle(event.successEvent);
                            break handled;
                        }
                    }
                    postEvent(event.successEvent);
                    EventFactory.recycle(event.failureEvent);
                    break handled;
                case HTTP_REQUEST_REPLY:
                    connectionListener.onHttpReply(event.primaryId, event.flag, event.text, event.secondaryId, event.payload);
                    break handled;
                case ENTER_FOREGROUND: {
                    WindowManager manager = windowManager;
                    if (manager != null) {
                        manager.onEnterForeground();
                    }
                    break handled;
                }
                case ENTER_BACKGROUND: {
                    WindowManager manager = windowManager;
                    if (manager != null) {
                        manager.onEnterBackground();
                    }
                    break handled;
                }
                case LAYOUT_CHANGED: {
                    WindowManager manager = windowManager;
                    if (manager != null) {
                        manager.onLayoutChanged();
                    }
                    break handled;
                }
                case POINTERRELEASED_SUPPRESS_ACTION: {
                    WindowManager manager = windowManager;
                    if (manager != null) {
                        manager.handlePointerReleased(event.posX, event.posY, true);
                    }
                    break handled;
                }
                case SMARTPHONE_PUSH_TOKEN_RECEIVED: {
                    PushListener listener = pushListener;
                    String[] args = event.args;
                    // Indices follow the array built in onSmartphonePushToken, in parameter order.
                    listener.onSmartphonePushToken(args[0], args[1], args[2], args[3], args[4], args[5]);
                    break handled;
                }
                case FETCHED: {
                    AppContext config = sessionContext;
                    // The activity's UI helper is reset only while gatekeeper 796 is off. The
                    // fetched callback runs either way.
                    if (!FeatureFlags.isEnabled(796)) {
                        FBLiteMainActivity activity = config.getActivity();
                        if (activity != null) {
                            activity.getController().reset();
                        }
                    }
                    FetchHost host = screenNavigator;
                    if (host != null) {
                        host.onFetched(event.longValue);
                    }
                    break handled;
                }
                case NETWORK_DISCONNECTED:
                    connectionListener.onVisibility(event.flag);
                    break handled;
                case REQUEST_STATS: {
                    long now = System.currentTimeMillis();
                    // Counts each pending record once under its status. A status with no counter
                    // entry is not counted.
                    for (Map.Entry entry : (Set<Map.Entry>) RequestTracker.receivedRequests.entrySet()) {
                        RequestTracker tracker = RequestTracker.getInstance();
                        RequestStatus status = ((ImageRequestRecord) entry.getValue()).status;
                        if (tracker.counters.get(status) != null) {
                            ((RequestCounter) tracker.counters.get(status)).add(1);
                        }
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) RequestTracker.sentRequests.entrySet()) {
                        // Sent records older than timeoutMillis are marked REQUEST_FAIL before
                        // counting, so they are counted as failures.
                        if (now - ((ImageRequestRecord) entry.getValue()).startTime > RequestTracker.timeoutMillis) {
                            ((ImageRequestRecord) entry.getValue()).status = RequestStatus.REQUEST_FAIL;
                        }
                        RequestTracker tracker = RequestTracker.getInstance();
                        RequestStatus status = ((ImageRequestRecord) entry.getValue()).status;
                        if (tracker.counters.get(status) != null) {
                            ((RequestCounter) tracker.counters.get(status)).add(1);
                        }
                    }
                    RequestTracker tracker = RequestTracker.getInstance();
                    // Both maps are cleared after counting, so every record is counted in exactly
                    // one run.
                    int total = RequestTracker.receivedRequests.size() + RequestTracker.sentRequests.size();
                    tracker.totalCounter.add(total);
                    RequestTracker.receivedRequests.clear();
                    RequestTracker.sentRequests.clear();
                    break handled;
                }
                case SCREEN_COMMAND: {
                    WindowManager manager = windowManager;
                    if (manager != null) {
                        short command = event.itemId;
                        MScreen current = manager.getCurrentScreen();
                        if (current != null) {
                            current.fireEvent(command, null);
                        }
                    }
                    break handled;
                }
                case SEND_LOCATION: {
                    AppContext config = ((ActiveSession) windowManager.session).appConfig;
                    Location location = config.lastLocation;
                    int[] coordinates = null;
                    if (location != null) {
                        coordinates = new int[2];
                        // Location doubles are narrowed to float and sent as raw IEEE bits,
                        // longitude first, then latitude.
                        float longitude = (float) location.getLongitude();
                        float latitude = (float) config.lastLocation.getLatitude();
                        coordinates[0] = Float.floatToIntBits(longitude);
                        coordinates[1] = Float.floatToIntBits(latitude);
                    }
                    if (coordinates != null && coordinates.length == 2) {
                        int longitudeBits = coordinates[0];
                        int latitudeBits = coordinates[1];
                        // Message 93 carries the two ints in the order longitude, latitude.
                        ByteBufferWriter writer = new ByteBufferWriter();
                        writer.putInt(longitudeBits);
                        writer.putInt(latitudeBits);
                        writer.flip();
                        windowManager.session.sendPayload(93, writer);
                    }
                    break handled;
                }
                case ANIMATE_STARTUP_SCREEN: {
                    WindowManager manager = windowManager;
                    if (manager != null) {
                        StartupAnimation animation = manager.startupAnimation;
                        if (animation != null) {
                            StartupScreenCircularBlinkingDotsDelegate delegate = animation.delegate;
                            WindowManager owner = animation.windowManager;
                            boolean started = false;
                            for (int i = 0; i < owner.screenStack.entries.size(); i++) {
                                ScreenRegistry2 stack = owner.screenStack;
                                int childIndex;
                                int[] states;
                                // The states list is copied under the stack lock, so children are
                                // animated without holding that lock.
                                try (ScopedLock stackLock = new ScopedLock(stack.lock.monitor, stack.enabled)) {
                                    IntArrayList list = stack.cache;
                                    int size = list.size;
                                    childIndex = 0;
                                    states = new int[size];
                                    System.arraycopy(list.elements, 0, states, 0, size);
                                }
                                // Only screens whose state is 100 get their StartupAnimatable
                                // children started.
                                if (states[i] == 100) {
                                    MScreen screenElement = (MScreen) owner.screenStack.entries.get(i);
                                    for (; childIndex < screenElement.getChildren().size(); childIndex++) {
                                        Object child = screenElement.getChildren().get(childIndex);
                                        if (child instanceof StartupAnimatable) {
                                            ((StartupAnimatable) child).startAnimation();
                                        }
                                    }
                                    started = true;
                                }
                            }
                            boolean running;
                            // While any screen was started, the next frame is scheduled frameDelay
                            // ms ahead. This event repeats until no screen qualifies.
                            if (started) {
                                SessionEventDispatcher logger = owner.eventDispatcher;
                                long dueTime = System.currentTimeMillis() + delegate.frameDelay;
                                LoopEvent animateEvent = EventFactory.create(EventType.ANIMATE_STARTUP_SCREEN);
                                animateEvent.timeoutCallback = null;
                                animateEvent.dueTime = dueTime;
                                logger.postEvent(animateEvent);
                                running = true;
                            } else {
                                running = false;
                            }
                            // running records whether another frame is scheduled.
                            animation.running = running;
                        }
                    }
                    break handled;
                }
                case SEND_PAYLOAD:
                    // The payload bytes are sent as they are, under the event's primaryId.
                    windowManager.session.sendPayload(event.primaryId, new ByteBufferWriter(event.payload));
                    break handled;
                case SEND_PAYLOAD_WITH_TEXT: {
                    // Payload layout: the raw bytes, then the text string.
                    ByteBufferWriter writer = new ByteBufferWriter();
                    writer.putBytes(event.payload);
                    writer.putString(event.text);
                    writer.flip();
                    windowManager.session.sendPayload(event.primaryId, writer);
                    break handled;
                }
                case SEND_PAYLOAD_WITH_ARGS: {
                    int requestId = event.primaryId;
                    byte[] bytes = event.payload;
                    String[] args = event.args;
                    ByteBufferWriter writer = new ByteBufferWriter();
                    // Payload layout: every argument string in order, then the raw bytes.
                    for (String arg : args) {
                        writer.putString(arg);
                    }
                    writer.putBytes(bytes);
                    writer.flip();
                    windowManager.session.sendPayload(requestId, writer);
                    break handled;
                }
                case DATA_RECEIVED:
                    connectionListener.onStop();
                    break handled;
                case WIDGET_UPDATE: {
                    int screenId = event.primaryId;
                    short widgetId = event.itemId;
                    int packed = event.secondaryId;
                    // secondaryId packs three values. The top byte is first, the next byte is
                    // second, and the low 16 bits are third. For example, 0x01020304 gives 1, 2
                    // and 772.
                    short first = (short) (packed >> 24 & 0xff);
                    short second = (short) (packed >> 16 & 0xff);
                    short third = (short) (packed & 0xffff);
                    MScreen screen = null;
                    WindowManager manager = windowManager;
                    if (manager != null) {
                        screen = manager.findScreen(screenId, false);
                    }
                    if (screen != null) {
                        Widget widget = screen.findWidget(widgetId);
                        // Widgets that are not UpdatableWidget ignore the update.
                        if (widget instanceof UpdatableWidget) {
                            ((UpdatableWidget) widget).update(first, second, third);
                        }
                    }
                    break handled;
                }
                case RESET_SESSION:
                    connectionListener.resetSession(event.reason);
                    break handled;
                case SNAPPED_IN_HSCROLL:
                    // Plain break: nothing runs here except the widget command handling below and
                    // the repaint.
                    break;
                case RELOGIN_TO_SERVER:
                    connectionListener.reloginToServer(event.reason);
                    break handled;
                case UPLOAD_MEDIA: {
                    long fileId = event.longValue;
                    String caption = event.text;
                    // An upload starts only when there is a caption and the media store knows the
                    // file id. Otherwise the event is dropped.
                    if (caption != null) {
                        AppContext config = ((ActiveSession) event.session).appConfig;
                        MediaItem file = (MediaItem) config.services.getMediaStore().files.get(fileId);
                        if (file != null) {
                            UploadRequest request = new UploadRequest();
                            String requestId = String.valueOf(IdGenerator.next());
                            request.filePath = file.mFilePath;
                            request.caption = caption;
                            // One generated id serves as both request id and client id.
                            request.requestId = requestId;
                            request.clientId = requestId;
                            UploadTask task = new UploadTask(request);
                            UploadJob job = new UploadJob(task);
                            UploadCallback callback = new UploadCallback(config);
                            ((Uploader) config.services.getUploader()).enqueue(job, callback);
                        }
                    }
                    break handled;
                }
                case WIDGET_PRIMARY_COMMAND: {
                    int screenId = event.primaryId;
                    short widgetId = event.itemId;
                    MScreen screen = null;
                    WindowManager manager = windowManager;
                    if (manager != null) {
                        screen = manager.findScreen(screenId, false);
                    }
                    if (screen != null) {
                        Widget widget = screen.findWidget(widgetId);
                        if (widget != null) {
                            short command = widget.getPrimaryCommand();
                            // Command 0 means the widget has no primary command.
                            if (command != 0) {
                                screen.fireEvent(command, (ViewNode) widget);
                            }
                        }
                    }
                    break handled;
                }
                case WIDGET_SECONDARY_COMMAND: {
                    int screenId = event.primaryId;
                    short widgetId = event.itemId;
                    MScreen screen = null;
                    WindowManager manager = windowManager;
                    if (manager != null) {
                        screen = manager.findScreen(screenId, false);
                    }
                    if (screen != null) {
                        Widget widget = screen.findWidget(widgetId);
                        if (widget != null) {
                            short command = widget.getSecondaryCommand();
                            // Command 0 means the widget has no secondary command.
                            if (command != 0) {
                                screen.fireEvent(command, (ViewNode) widget);
                            }
                        }
                    }
                    break handled;
                }
                case OS_PUSH_PERMISSIONS_STATUS_UPDATED: {
                    PushListener listener = pushListener;
                    byte status = event.code;
                    Integer[] values = Constants.ordinals(3);
                    int length = values.length;
                    for (int i = 0; i < length; i++) {
                        Integer value = values[i];
                        // The first value whose code matches is delivered. No match throws
                        // IllegalArgumentException out of processEvent and skips the repaint.
                        if (ProtocolCodes.toByte(value) == status) {
                            listener.onStart(value);
                            break handled;
                        }
                    }
                    throw new IllegalArgumentException("There is no such value=" + (int) status);
                }
                case SEND_PAYLOAD_WITH_TRIPLES: {
                    int requestId = event.primaryId;
                    byte[] bytes = event.payload;
                    String[] args = event.args;
                    ByteBufferWriter writer = new ByteBufferWriter();
                    // Writes a count of args.length / 3, so args are laid out in groups of three.
                    // For example, six strings write 2, then all six strings, then the bytes.
                    writer.putInt(args.length / 3);
                    int length = args.length;
                    for (int i = 0; i < length; i++) {
                        writer.putString(args[i]);
                    }
                    writer.putBytes(bytes);
                    writer.flip();
                    windowManager.session.sendPayload(requestId, writer);
                    // Plain break, so the widget command handling below also runs for this event.
                    break;
                }
                default:
                    // Unknown types are logged at level 2 with code 70 and the raw typeId.
                    logSink.reportLogValue((short) 2, (short) 70, null, event.typeId);
                    break handled;
            }
            WindowManager manager = windowManager;
            if (manager != null) {
                short widgetId = event.itemId;
                // itemId 0 means the event names no widget.
                if (widgetId != 0) {
                    MScreen current = manager.getCurrentScreen();
                    if (current != null) {
                        Widget widget = current.findWidget(widgetId);
                        if (widget != null) {
                            CommandHandler handler = widget.getCommandHandler();
                            if (handler != null) {
                                // The handler is told first, then the widget's action command runs
                                // if it is nonzero.
                                handler.onCommandDone(widgetId);
                            }
                            if (widget.getActionCommand() != 0) {
                                current.fireEvent(widget.getActionCommand(), (ViewNode) widget);
                            }
                        }
                    }
                }
            }
        }
        // Every event that finishes its case, including unknown ones, ends with a repaint.
        WindowManager manager = windowManager;
        if (manager != null) {
            manager.repaint();
        }
    }

    @Override
    public final void onPushError(int errorCode, int errorType, String message) {
        LoopEvent event = EventFactory.create(EventType.PUSH_ERROR_RECEIVED);
        event.primaryId = errorCode;
        event.secondaryId = errorType;
        event.text = message;
        postEvent(event);
    }

    @Override
    public final void onPushPayload(String notificationType, long notificationId, String title, String body, String url, String senderId, String extras) {
        // Counts as user activity, like a key press.
        this.lastActivityTime = System.currentTimeMillis();
        LoopEvent event = EventFactory.create(EventType.PUSH_PAYLOAD_RECEIVED);
        event.longValue = notificationId;
        // Stored order is type, title, url, senderId, body, extras. The PUSH_PAYLOAD case depends
        // on it.
        event.args = new String[]{notificationType, title, url, senderId, body, extras};
        postEvent(event);
    }

    @Override
    public final void onPushToken(String token, String provider, String appId) {
        String[] args = {token, provider, appId};
        LoopEvent event = EventFactory.create(EventType.PUSH_TOKEN_RECEIVED);
        event.args = args;
        postEvent(event);
    }

    @Override
    public final void reloginToServer(Integer reason) {
        LoopEvent event = EventFactory.create(EventType.RELOGIN_TO_SERVER);
        event.reason = reason;
        postEvent(event);
    }

    @Override
    public final void reportException(short code, String message, Throwable error) {
        // Exceptions are queued only at log level 1 or above.
        if (1 <= logSink.getLogLevel()) {
            LoopEvent event = EventFactory.create(EventType.REPORTEXCEPTION);
            event.itemId = code;
            event.text = message;
            event.error = error;
            postEvent(event);
        }
    }

    @Override
    public final void onHttpReply(int requestId, boolean success, String message, int statusCode, byte[] body) {
        EventType type = EventType.HTTP_REQUEST_REPLY;
        LoopEvent event = EventFactory.create(type);
        // typeId is set from the type so processEvent's byId lookup resolves to this type.
        event.typeId = type.id;
        event.primaryId = requestId;
        event.secondaryId = statusCode;
        event.flag = success;
        event.text = message;
        event.payload = body;
        postEvent(event);
    }

    @Override
    public final void reportLog(short level, short code) {
        // A higher log level lets more through. At level 2, a level 3 report is dropped before any
        // event is created.
        if (level <= logSink.getLogLevel()) {
            EventType type = EventType.REPORTLOG;
            LoopEvent event = EventFactory.create(type);
            event.typeId = type.id;
            event.itemId = code;
            event.level = level;
            // text and longValue are set even when unused, so the report carries no value from an
            // earlier use of the event.
            event.text = null;
            event.longValue = 0L;
            postEvent(event);
        }
    }

    @Override
    public final void reportLogMessage(short level, short code, String message) {
        if (level <= logSink.getLogLevel()) {
            EventType type = EventType.REPORTLOG2;
            LoopEvent event = EventFactory.create(type);
            event.typeId = type.id;
            event.itemId = code;
            event.level = level;
            event.text = message;
            event.longValue = 0L;
            postEvent(event);
        }
    }

    @Override
    public final void reportLogValue(short level, short code, String message, long value) {
        if (level <= logSink.getLogLevel()) {
            EventType type = EventType.REPORTLOG3;
            LoopEvent event = EventFactory.create(type);
            event.typeId = type.id;
            event.itemId = code;
            event.level = level;
            event.text = message;
            event.longValue = value;
            postEvent(event);
        }
    }

    @Override
    public final void resetSession(Integer reason) {
        LoopEvent event = EventFactory.create(EventType.RESET_SESSION);
        event.reason = reason;
        postEvent(event);
    }

    @Override
    public final int scheduleTimeout(TimeoutCallback callback, long delayMillis) {
        long dueTime = System.currentTimeMillis() + delayMillis;
        LoopEvent event = EventFactory.create(EventType.TIMEOUT);
        event.timeoutCallback = callback;
        event.dueTime = dueTime;
        return eventQueue.enqueue(event);
    }

    @Override
    public final void onSmartphonePushToken(String token, String provider, String appId, String deviceId, String version, String extras) {
        String[] args = {token, provider, appId, deviceId, version, extras};
        LoopEvent event = EventFactory.create(EventType.SMARTPHONE_PUSH_TOKEN_RECEIVED);
        event.args = args;
        postEvent(event);
    }
}
