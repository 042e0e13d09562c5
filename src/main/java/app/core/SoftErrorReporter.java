package app.core;

import android.util.Log;

/**
 * Logs soft errors and writes a crash report for each throwable.
 */
public final class SoftErrorReporter implements ErrorReporter2 {
    public static final SoftErrorReporter INSTANCE = new SoftErrorReporter();

    @Override
    public void report(short id, String message, Throwable throwable) {
        Log.w("SoftError", id + " " + message, throwable);
        if (throwable != null) {
            CrashReporter.report(throwable);
        }
    }
}
