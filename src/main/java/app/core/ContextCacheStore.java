package app.core;

import android.content.Context;

/** A cache store kept in the app's context, reporting its failures. */
public final class ContextCacheStore implements CacheStore {
    public final Context context;
    public final ErrorReporter2 errorReporter;

    public ContextCacheStore(Context context, ErrorReporter2 errorReporter) {
        this.context = context;
        this.errorReporter = errorReporter;
    }

    /** Every level passes: the error reporter decides what it logs. */
    @Override
    public int getLogLevel() {
        return Short.MAX_VALUE;
    }

    @Override
    public void reportException(short code, String message, Throwable error) {
        errorReporter.reportException(code, message, error);
    }

    @Override
    public void reportLog(short level, short code) {
        errorReporter.reportLog(level, code);
    }

    @Override
    public void reportLogMessage(short level, short code, String message) {
        errorReporter.report(level, code, message);
    }

    /** The value follows the message, or stands alone when there is none. */
    @Override
    public void reportLogValue(short level, short code, String message, long value) {
        errorReporter.report(level, code, message == null ? String.valueOf(value) : message + " " + value);
    }
}
