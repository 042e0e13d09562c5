package app.core;

/**
 * Integer codes of logged events. Each group of names is one set of states; the values only need
 * to differ within a group.
 */
public final class LogEventType {
    // Why data usage is recorded: the same codes as Constants, which DataUsageManager compares.
    public static final Integer USER_CHANGED = Constants.USER_CHANGED;
    public static final Integer LOGOUT = Constants.LOGOUT;

    // How a push payload arrived (EncryptionTypes names them); INVALID is also the priority of
    // push analytics events.
    public static final Integer INVALID = 0;
    public static final Integer UNENCRYPTED = 1;
    public static final Integer ENCRYPTED = 2;


    // Priority of early socket (marauder) analytics events.
    public static final Integer MARAUDER = 1;
    // Priority of the mismatched early socket params event.
    public static final Integer MISMATCHED_SOCKET_PARAMS = 2;

    // Priority of scroll perf analytics events.
    public static final Integer SCROLL_PERF = 1;

    // Outcome of a connection source the connecting thread tries (ConnectingThread.describeResult
    // names 1 to 5; TIMED_OUT is also the default analytics priority and marks a test server host).
    public static final Integer TIMED_OUT = 0;
    public static final Integer NOT_USED = 1;
    public static final Integer FAILED = 2;
    public static final Integer NO_FUTURE = 3;
    public static final Integer CACHE_HIT = 4;
    public static final Integer SUCCEEDED = 5;

    // Why session state is reset: DEFAULT_TYPE keeps the sticky zero-balance attempt.
    public static final Integer DEFAULT_TYPE = 0;
    public static final Integer RESET_TYPE = 1;

    // Priority of the app init report of the service start (ServiceReportRunnable).
    public static final Integer APP_INIT_REPORT = 1;

    // State of the interaction InteractionTracker follows: none (IDLE), started and waiting for its
    // screen (OVERRIDE), its screen entered and waiting for its draws and media (WAITING); ending
    // with USER_CANCELLED means the user cancelled it. IDLE is also a media end that finished well.
    public static final Integer IDLE = 0;
    public static final Integer OVERRIDE = 1;
    public static final Integer WAITING = 2;
    public static final Integer USER_CANCELLED = 3;

    // How much of an ad's images is on screen (DurationTrackingUtil.aggregateState); ImageStateMapper
    // sends 1 to 3 as they are and the others as 0.
    public static final Integer UNKNOWN = 0;
    public static final Integer ALL_ON_SCREEN = 1;
    public static final Integer NONE_ON_SCREEN = 2;
    public static final Integer SOME_ON_SCREEN = 3;
    public static final Integer DISABLED = 4;

    // The two views of a storage report (StorageReporter.getStorageReport), in the order they are
    // built.
    public static final Integer FIXED = 0;
    public static final Integer DYNAMIC = 1;

    // Priority of the low storage notification event.
    public static final Integer LOW_STORAGE = 2;

    // Priority of the clean space action of the manage storage screen.
    public static final Integer CLEAN_SPACE = 1;

    // Kind of the contact suggestion request that ContactSuggestionController sends.
    public static final Integer DONE = 1;

    // Load state of an inline web view (InlineWebViewClient.logLoadEvent; DONE is its loaded state).
    public static final Integer STARTED = 0;
    public static final Integer ERROR = 2;

    /** The first count of the storage report views: FIXED, then DYNAMIC. */
    public static Integer[] getLogTypes(int count) {
        return java.util.Arrays.copyOf(new Integer[]{FIXED, DYNAMIC}, count);
    }
}
