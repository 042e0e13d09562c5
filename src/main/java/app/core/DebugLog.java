package app.core;

import android.util.Log;

/**
 * Debug logging with android.util.Log; error takes a format and its arguments.
 */
public final class DebugLog {

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void reportError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void reportException(String tag, Throwable throwable, String message) {
        Log.e(tag, message, throwable);
    }

    public static void w(String tag, Throwable throwable, String format, Object... args) {
        Log.w(tag, String.format(format, args), throwable);
    }

    public static void error(String tag, Throwable throwable, String format, Object... args) {
        Log.e(tag, String.format(format, args), throwable);
    }
}
