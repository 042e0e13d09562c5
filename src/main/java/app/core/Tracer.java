package app.core;

import core.TraceTimer;

/**
 * The current trace session: the activity being traced, the activities kept for the prefetch
 * cache, and the timer of periodic samples while a trace runs.
 */
public final class Tracer {
    public volatile Object activityTrace;
    public volatile TraceTimer timer;
    private PrefetchCacheHolder cacheHolder;

    public synchronized void endSession() {
        activityTrace = null;
        timer = null;
    }

    public synchronized PrefetchCacheHolder getCacheHolder() {
        if (cacheHolder == null) {
            cacheHolder = new PrefetchCacheHolder();
        }
        return cacheHolder;
    }

    public TraceTimer getTimer() {
        return timer;
    }
}
