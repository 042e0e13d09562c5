/*
 * Reports how many of a set of view nodes are roots as a LogEventType value, and passes on-screen
 * durations that reach a threshold to a connection.
 */
package app.core;

import android.util.Log;

import java.util.List;

public final class DurationTrackingUtil {
    public static Integer aggregateState(List<ViewNode> roots) {
        if (!DebugFlags.enabled) {
            return LogEventType.DISABLED;
        }
        if (roots == null || roots.isEmpty()) {
            return LogEventType.DISABLED;
        }
        // Example: three nodes of which two are roots give SOME_ON_SCREEN. A null element throws
        // here.
        int topLevelCount = 0;
        for (ViewNode root : roots) {
            if (root.isRoot()) {
                topLevelCount++;
            }
        }
        if (topLevelCount == roots.size()) {
            return LogEventType.ALL_ON_SCREEN;
        }
        if (topLevelCount == 0) {
            return LogEventType.NONE_ON_SCREEN;
        }
        return LogEventType.SOME_ON_SCREEN;
    }

    public static void sendDuration(Connection connection, int trackingId, int imageState,
            int durationMs, int thresholdMs) {
        // A duration equal to the threshold is sent. The log line appears only when debug logging
        // is on for this tag, and a null connection skips the send.
        if (durationMs >= thresholdMs) {
            if (Log.isLoggable("DurationTrackingUtil", 3)) {
                Logger3.log("Will send: trackingId {} was on screen for {}ms imageState: {}",
                        trackingId, durationMs, imageState);
            }
            if (connection != null) {
                connection.sendAck(trackingId, durationMs, imageState);
            }
        }
    }
}
