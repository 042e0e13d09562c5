/*
 * Forwards to android.util.Log, mostly with a throwable attached. The Class overload goes through
 * Logger, so it gets the simple-class-name tag and Locale.US formatting.
 */
package app.core;

import android.util.Log;

public final class Logger2 {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, Throwable throwable, String message) {
        Log.e(tag, message, throwable);
    }

    public static void log(String tag, Throwable throwable, String message) {
        Log.d(tag, message, throwable);
    }

    public static void logError(String tag, Throwable throwable, String message) {
        Log.e(tag, message, throwable);
    }

    public static void warn(String tag, Throwable throwable, String message) {
        Log.w(tag, message, throwable);
    }

    public static void log(Class tag, String format, Object... args) {
        Logger.log(tag, format, args);
    }
}
