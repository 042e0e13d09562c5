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

    // Priority of scroll perf analytics events.
    public static final Integer SCROLL_PERF = 1;

    // Why session state is reset: DEFAULT_TYPE keeps the sticky zero-balance attempt.
    public static final Integer DEFAULT_TYPE = 0;
    public static final Integer RESET_TYPE = 1;
}
