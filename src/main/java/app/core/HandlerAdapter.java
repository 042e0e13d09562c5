package app.core;

import android.os.SystemClock;

/**
 * Collects the uptime and the real time, so each report tells how long it covers.
 */
public final class HandlerAdapter implements StatCollector {
    @Override
    public boolean collect(Snapshot into) {
        into.set("uptime_ms", SystemClock.uptimeMillis());
        into.set("realtime_ms", SystemClock.elapsedRealtime());
        return true;
    }
}
