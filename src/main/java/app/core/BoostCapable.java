package app.core;

import android.os.Process;

/**
 * A marker listener that raises the priority of the thread asking for a boost while any boost
 * is held, and restores it when the last one is released.
 */
public final class BoostCapable extends TraceEventBase {
    private int held;

    public synchronized void requestBoost(int markerId, int instanceKey) {
        if (held++ == 0) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
        }
    }

    public synchronized void releaseBoost(int markerId, int instanceKey) {
        if (held > 0 && --held == 0) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        }
    }
}
