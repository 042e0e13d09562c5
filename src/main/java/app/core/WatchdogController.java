package app.core;

import android.content.Context;

/**
 * Runs the WatchdogThread that watches this process's error state: the current thread, its
 * sequence number and whether it watches (Constants.STATE_DETECTED) or not (STATE_NONE). A limit of
 * 0 checks means no limit.
 */
public final class WatchdogController {
    public final Context context;
    public final String processName;
    public final int pollIntervalMs;
    /** Whether the watch goes on after the process recovers from an ANR. */
    public final boolean continuous;
    public final int maxChecksBeforeError;
    public final int maxChecksAfterError;
    public WatchdogThread watchdog;
    public Integer state = Constants.STATE_NONE;
    public long sequence;

    public WatchdogController(Context context, String processName, int pollIntervalMs, boolean continuous,
                              int maxChecksBeforeError, int maxChecksAfterError) {
        this.context = context;
        this.processName = processName;
        this.pollIntervalMs = pollIntervalMs;
        this.continuous = continuous;
        this.maxChecksBeforeError = maxChecksBeforeError;
        this.maxChecksAfterError = maxChecksAfterError;
    }
}
