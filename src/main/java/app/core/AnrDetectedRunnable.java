package app.core;

import android.os.SystemClock;

/**
 * Posted to the main thread when an ANR is found: once it runs, the main thread is unblocked, and
 * that uptime is kept in the ANR state.
 */
public final class AnrDetectedRunnable implements Runnable {
    public final AnrMonitor monitor;

    public AnrDetectedRunnable(AnrMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        AnrStateStore store = monitor.config.stateStore;
        synchronized (store.stateMap) {
            store.stateMap.put("anr_main_thread_unblocked_uptime", Long.toString(SystemClock.uptimeMillis()));
            AnrStateStore.persist(store);
        }
    }
}
