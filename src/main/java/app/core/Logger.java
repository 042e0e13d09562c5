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

    public static final Logger instance = new Logger();

    /**
     * Whether the log takes lines of this android.util.Log level.
     */
    public boolean isLoggable(int level) {
        return Log.isLoggable("Logger", level);
    }

    /**
     * Logs a line at this android.util.Log level.
     */
    public void log(int level, String tag, String message) {
        Log.println(level, tag, message);
    }

    public static void log(Class tag, String format, Object... args) {
        log(tag.getSimpleName(), format, args);
    }

    public static void error(String tag, Throwable throwable, String message) {
        Log.e(tag, message, throwable);
    }

    public static void warn(Class tag, String format, Object... args) {
        Log.w(tag.getSimpleName(), args.length == 0 ? format : String.format(Locale.US, format, args));
    }

    public static void error(Class tag, Throwable throwable, String format, Object... args) {
        Log.e(tag.getSimpleName(), args.length == 0 ? format : String.format(Locale.US, format, args), throwable);
    }
}
