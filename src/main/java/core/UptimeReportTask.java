package core;

import app.core.BackgroundState;
import app.core.ForegroundCache;
import app.core.Preferences;

/**
 * Stores how long this process has run, so that the next process can report it.
 */
public final class UptimeReportTask implements Runnable {
    @Override
    public void run() {
        Preferences.putLong("process_uptime_nanos", System.nanoTime() - ProcessUptime.startNanos);
        Preferences.putBoolean("process_uptime_ever_foreground", ForegroundCache.everForeground);
        Preferences.putBoolean("process_uptime_started_in_background", BackgroundState.isBackgroundStart());
    }
}
