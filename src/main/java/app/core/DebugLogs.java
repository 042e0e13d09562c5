package app.core;

import android.util.Log;

/**
 * The debug log lines of the error reporter.
 */
public final class DebugLogs {
    public static final DebugLogs instance = new DebugLogs();

    public void log(String line) {
        Log.d("DebugLogs", line);
    }
}
