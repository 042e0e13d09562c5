package app.core;

import android.util.Log;

/**
 * Logging of the image code through android.util.Log; a Class tag logs under its simple name.
 */
public final class AppLog {
    private static final String TAG = "AppLog";

    /**
     * Whether lines of this android.util.Log level are logged.
     */
    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }

    public static void warn(Class tag, String message, Throwable throwable) {
        Log.w(tag.getSimpleName(), message, throwable);
    }

    public static void warn(Class tag, String message) {
        Log.w(tag.getSimpleName(), message);
    }

    public static void error(Class tag, String message, Throwable throwable) {
        Log.e(tag.getSimpleName(), message, throwable);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
