package app.core;

import android.util.Log;

/**
 * Warnings of the edge (Proxygen) header code; each "{}" in the message takes the next argument.
 */
public final class ProxygenLogger {
    public static void w(String tag, String format, Object... args) {
        StringBuilder message = new StringBuilder();
        int start = 0;
        int argIndex = 0;
        int at;
        while (argIndex < args.length && (at = format.indexOf("{}", start)) >= 0) {
            message.append(format, start, at).append(args[argIndex++]);
            start = at + 2;
        }
        message.append(format.substring(start));
        Log.w(tag, message.toString());
    }
}
