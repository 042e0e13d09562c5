package app.core;

import java.util.List;

/**
 * What OfflineLogCache read: the logged lines (null when none were counted) and how many times
 * the file was started again because it grew too large.
 */
public final class OfflineLogs {
    public final List logs;
    public final int rotationCount;

    public OfflineLogs(List logs, int rotationCount) {
        this.logs = logs;
        this.rotationCount = rotationCount;
    }
}
