package app.core;

import android.os.SystemClock;

/**
 * A duplicate check result and when it was made (uptime ms).
 */
public final class CachedDedupeResult {
    public final boolean result;
    public final long timestamp = SystemClock.uptimeMillis();

    public CachedDedupeResult(boolean result) {
        this.result = result;
    }
}
