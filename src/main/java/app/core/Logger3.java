package app.core;

import android.util.Log;

/**
 * Debug messages with "{}" placeholders, each filled by the next argument in order.
 */
public final class Logger3 {
    public static String format(String pattern, Object... args) {
        StringBuilder out = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int at = pattern.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            out.append(pattern, from, at).append(arg);
            from = at + 2;
        }
        return out.append(pattern, from, pattern.length()).toString();
    }

    public static void log(String pattern, Object... args) {
        Log.d("Logger3", format(pattern, args));
    }
}
