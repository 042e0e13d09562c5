package app.core;

import android.util.Log;

import java.util.Locale;

public final class Logger {
    public static void log(String tag, String format, Object... args) {
        Log.d(tag, args.length == 0 ? format : String.format(Locale.US, format, args));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, Throwable throwable, String message) {
        Log.e(tag, message, throwable);
    }
}
