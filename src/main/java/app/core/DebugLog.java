package app.core;

import android.util.Log;

/**
 * Debug logging with android.util.Log; error takes a format and its arguments.
 */
public final class DebugLog {

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void w(String tag, Throwable throwable, String format, Object... args) {
        Log.w(tag, String.format(format, args), throwable);
    }

    public static void error(String tag, Throwable throwable, String format, Object... args) {
        Log.e(tag, String.format(format, args), throwable);
    }
}
