package app.core;

import android.util.Log;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The process's error reporter: logs each report with android.util.Log, and writes a report
 * through CrashReporter for each throwable.
 */
public final class SoftErrorReporter implements ErrorReporter2 {
    public static final SoftErrorReporter INSTANCE = new SoftErrorReporter();
    public static final SoftErrorReporter instance = INSTANCE;
    private static final String TAG = "SoftErrorReporter";
    /** How many errors (the reports with an id, message and throwable) were reported. */
    public static final AtomicLong reportCount = new AtomicLong();

    @Override
    public void report(short id, String message, Throwable throwable) {
        reportCount.incrementAndGet();
        Log.e(TAG, id + ": " + message, throwable);
        if (throwable != null) {
            CrashReporter.report(throwable);
        }
    }

    @Override
    public void report(short level, short id, String message) {
        int priority = Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level));
        Log.println(priority, TAG, id + ": " + message);
    }
}
