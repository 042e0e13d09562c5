package app.core;

/**
 * Where a session's logged records are kept until they are sent. Reports at a level above
 * getLogLevel() are dropped.
 */
public interface CacheStore {
    int getLogLevel();

    void reportException(short code, String message, Throwable error);

    void reportLog(short level, short code);

    void reportLogMessage(short level, short code, String message);

    void reportLogValue(short level, short code, String message, long value);
}
