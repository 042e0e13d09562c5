package app.core;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * The sections open now, with the uptime each began at.
 */
public final class ActiveTraces {
    private static final SparseArray<Long> open = new SparseArray<>();

    public static synchronized void begin(int sectionId) {
        open.put(sectionId, SystemClock.uptimeMillis());
    }

    public static synchronized void end(int sectionId) {
        open.remove(sectionId);
    }
}
