package app.core;

/**
 * Shared Integer codes. Each group of names is one set of states; the values only need to differ
 * within a group.
 */
public final class Constants {
    // A set of four ordinal states (EnumOrdinalMap switches on them); ordinals(n) lists the first n.
    public static final Integer FIRST = 0;
    public static final Integer SECOND = 1;
    public static final Integer THIRD = 2;
    public static final Integer FOURTH = 3;

    /** The codes 0 to count - 1 of an ordinal set, in order. */
    public static Integer[] ordinals(int count) {
        Integer[] values = new Integer[count];
        for (int i = 0; i < count; i++) {
            values[i] = i;
        }
        return values;
    }

    // Start state of the process, and the generic ordinal set.
    public static final Integer DEFAULT = 0;
    public static final Integer PRIMARY = 1;
    public static final Integer SECONDARY = 2;
    public static final Integer FOREGROUND = 3;
    public static final Integer BACKGROUND = 4;

    // Advertising-id opt-out state.
    public static final Integer UNKNOWN = 0;
    public static final Integer OPT_IN = 1;
    public static final Integer OPT_OUT = 2;

    // Job priorities, lowest to highest.
    public static final Integer PRIORITY_LOWEST = 0;
    public static final Integer PRIORITY_LOW = 1;
    public static final Integer PRIORITY_MEDIUM = 2;
    public static final Integer PRIORITY_HIGH = 3;
    public static final Integer PRIORITY_HIGHEST = 4;

    // Perf marker states (UNSET: not read yet), a marker outcome that no longer changes (FINAL),
    // and the perf tracker's reset state (RESET); they differ from DEFAULT, which they are compared with.
    public static final Integer UNSET = -1;
    public static final Integer FINAL = 5;
    public static final Integer RESET = 6;
    // Why data usage is recorded (DataUsageManager.recordUsage).
    public static final Integer APP_START = 0;
    public static final Integer USER_CHANGED = 1;
    public static final Integer LOGOUT = 2;
    // ... or by a periodic job (DataUsageTask, DeviceStatusTask), which also passes it as its job id
    // and as the priority of its event.
    public static final Integer PERIODIC = 3;

    // Priority of the data-usage analytics event.
    public static final Integer DATA_USAGE = 2;

    // Runtime permission state (PermissionChecker).
    public static final Integer PERMISSION_GRANTED = 0;
    public static final Integer PERMISSION_DENIED = 1;
    // Load priorities of dynamic modules (VoltronModuleMetadata, PriorityChecks).
    public static final Integer DEFAULT_PRIORITY = 0;
    public static final Integer BACKGROUND_PRIORITY = 1;
    public static final Integer ON_DEMAND_PRIORITY = 2;

    // Priority of a module's native-library install task.
    public static final Integer defaultPriority = PRIORITY_MEDIUM;

    // Level of a module stats report (ModuleStatsRecorder writes 1 to 5).
    public static final Integer STATS_LOG_EVENT = 1;

    // Module download events kept in SharedState.
    public static final Integer START = 0;
    public static final Integer SUCCESS = 1;
    public static final Integer FAILURE = 2;

    // Early socket validity checks (LiteSocketFactoryImpl.reportBadEarlySocket names codes 1-9;
    // any other code is BAD_EARLY_STATE).
    public static final Integer BAD_EARLY_STATE = 0;
    public static final Integer NULL_EARLY_SOCKET = 1;
    public static final Integer READ_CHECK_FAILURE = 2;
    public static final Integer READ_CHECK_RESET_FAIL = 3;
    public static final Integer NULL_TCP_SOCKET = 4;
    public static final Integer INVALID_SOCKET = 5;
    public static final Integer TIMEOUT = 6;
    public static final Integer DIFFERENT_MAGIC_VALUE = 7;
    public static final Integer MAGIC_VALUE_RESET_FAIL = 8;
    public static final Integer VALID = 9;

    // Priority of zero-balance analytics events.
    public static final Integer EVENT_ZERO_BALANCE = 1;

    // Priority of the font cache sync event.
    public static final Integer EVENT_CACHE_SYNC = 2;

    // A screen's mode (MScreen.mode; ScreenReader maps the wire values 1-3, anything else is the default).
    public static final Integer MODE_DEFAULT = 0;
    public static final Integer MODE_FIRST = 1;
    public static final Integer MODE_SECOND = 2;
    public static final Integer MODE_THIRD = 3;

    // Scroll orientation of a list (as RecyclerView's). AbsoluteLayoutManager also passes them as the
    // source of a visible-range report: HORIZONTAL a scroll, VERTICAL a layout pass, beside
    // VISIBILITY_CHANGE, the list being shown or hidden.
    public static final Integer HORIZONTAL = 0;
    public static final Integer VERTICAL = 1;
    public static final Integer VISIBILITY_CHANGE = 2;

    // Why an item's action buffer is handed on (ItemChangeListener): the list scrolled to its key.
    public static final Integer SCROLL_REACHED = 1;
    // ... or the list bound an item ahead of the one shown (RecyclerBinder prefetch).
    public static final Integer NO_PAYLOAD = 2;

    // Message screens the client builds itself (ErrorCodeMapper gives each its code).
    public static final Integer START_SCREEN = 0;
    // The other message screens of that set (ErrorCodeMap numbers the four).
    public static final Integer STATUS_IDLE = 1;
    public static final Integer STATE_ALTERNATE = 2;
    public static final Integer STATE_INITIAL = 3;

    // HTTP methods of the uploader's requests (HttpMethods names them).
    public static final Integer GET = 0;
    public static final Integer POST = 1;

    // Addresses a configured DNS lookup asks for (DnsResolverConfigBuilder.networkType): all the
    // host's addresses, or its IPv4 addresses only.
    public static final Integer DNS_ANY = 0;
    public static final Integer DNS_IPV4 = 1;

    // Kind of a connection failure (ExceptionClassifier); TIMEOUT above is the timed-out kind.
    public static final Integer END_OF_FILE = 1;
    public static final Integer SOCKET_ERROR = 2;
    public static final Integer SSL_ERROR = 3;
    public static final Integer IO_ERROR = 4;
    public static final Integer OTHER_ERROR = 5;

    // Priority of the DNS resolution analytics event.
    public static final Integer DNS_RESOLUTION = 2;

    // Preference files of the push connections (PrefsKeys names them; PrefsStoreProvider opens
    // them).
    public static final Integer HOSTS_PREFS = 0;
    public static final Integer CONNECTION_PREFS = 1;

    // Why the connection manager restarts its connection (ConnectionRestartTask).
    public static final Integer RESTART_REASON = 0;

    // Storage a disk cache lives on (SizePolicy.shouldUseLowLimit).
    public static final Integer INTERNAL_STORAGE = 0;
    public static final Integer EXTERNAL_STORAGE = 1;

    // State of the ANR watchdog (AnrMonitor): not watching, an ANR found and not yet over, the
    // main thread answering again after one.
    public static final Integer STATE_NONE = 0;
    public static final Integer STATE_DETECTED = 1;
    public static final Integer STATE_RECOVERED = 2;

    // Why a location request failed (LocationException names them).
    public static final Integer ONE = 1;
    public static final Integer ERROR_TIMEOUT = 1;

    // What a wifi scan operation hands out (ScanEvent): the scan results as they are.
    public static final Integer SCAN_RESULT = 0;

    // Priority of the fizz module events (FizzLogFlushTask).
    public static final Integer FIZZ_LOG = 1;

    // Type of the session a perf event (Logger5) is sent for.
    public static final Integer SESSION_TYPE = 1;

    // Version stamped on a new item and its stored entry in a sync pass (ItemCollectorA).
    public static final Integer VERSION = 1;

    // Status of an app update download (AppUpdateState.errorCode, UpdateDownloader, DownloadVerifier):
    // enqueued with the DownloadManager, downloaded, failed to download, verified, failed the check.
    public static final Integer DOWNLOADING = 0;
    public static final Integer DOWNLOADED = 1;
    public static final Integer DOWNLOAD_FAILED = 2;
    public static final Integer VERIFIED = 3;
    public static final Integer VERIFY_FAILED = 4;

    // Video playback events: the codes FbVideoView sends for a video's state (0 playing, 1 paused,
    // 2 complete, 3 error), then the other events its logger records.
    public static final Integer PLAYING = 0;
    public static final Integer PAUSED = 1;
    public static final Integer COMPLETE = 2;
    public static final Integer ERROR = 3;
    public static final Integer STARTED = 5;
    public static final Integer CANCELLED = 6;
    public static final Integer RESUMED = 7;
    public static final Integer SOUND_ON = 8;
    public static final Integer SOUND_OFF = 9;
    public static final Integer VIEW_THRESHOLD_REACHED = 10;

    // Outcome of a phone id update (PhoneIdUpdater): no id given, the id held, an id not older than
    // the one held, applied; an update comes from another app's sync (UPDATE_SOURCE).
    public static final Integer NONE = 0;
    public static final Integer UNCHANGED = 1;
    public static final Integer IGNORED = 2;
    public static final Integer UPDATED = 3;
    public static final Integer UPDATE_SOURCE = 1;

    // Upload-notification event types and param indices (UploadNotificationLogger, UploadNotificationKeys).
    public static final Integer ZERO = 0;
    public static final Integer TWO = 2;
    public static final Integer THREE = 3;

    /** The unit of the edit fields' text sizes: pixels (TypedValue.COMPLEX_UNIT_PX). */
    public static final int EDIT_TEXT_STYLE = 0;
}
