package app.core;

/**
 * Reports errors and log lines by a short id. The throwable forms report an error with a message
 * and cause; the level forms log a message at an android.util.Log level (2 verbose to 6 error).
 * Every other method is one of these two under the name its callers use.
 */
public interface ErrorReporter2 {
    void report(short id, String message, Throwable throwable);

    void report(short level, short id, String message);

    default void report(short level, short id) {
        report(level, id, (String) null);
    }

    default void reportError(short id, String message, Throwable throwable) {
        report(id, message, throwable);
    }

    default void reportException(short id, String message, Throwable throwable) {
        report(id, message, throwable);
    }

    default void reportSoftError(short id, String message, Throwable throwable) {
        report(id, message, throwable);
    }

    default void softReport(short id, String message, Throwable throwable) {
        report(id, message, throwable);
    }

    default void logError(short id, String message, Throwable throwable) {
        report(id, message, throwable);
    }

    default void logMessage(short level, short id, String message) {
        report(level, id, message);
    }

    default void logWarning(short level, short id, String message) {
        report(level, id, message);
    }

    default void reportWarning(short level, short id, String message) {
        report(level, id, message);
    }

    default void reportLogWithMessage(short level, short id, String message) {
        report(level, id, message);
    }

    default void reportEvent(short level, short id, String message) {
        report(level, id, message);
    }

    default void reportEvent(short level, short id, String message, int value) {
        report(level, id, message == null ? String.valueOf(value) : message + " " + value);
    }

    default void logDetail(short level, short id, String message) {
        report(level, id, message);
    }

    default void logValue(short level, short id, String message, long value) {
        report(level, id, message == null ? String.valueOf(value) : message + " " + value);
    }

    default void markEvent(short level, short id) {
        report(level, id, (String) null);
    }

    default void logEvent(short level, short id) {
        report(level, id, (String) null);
    }

    default void reportLog(short level, short id) {
        report(level, id, (String) null);
    }

    default void reportCounter(short level, short id) {
        report(level, id, (String) null);
    }
}
