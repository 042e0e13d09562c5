package app.core;

/**
 * The scroll perf session of a window manager: whether one is open, since when, the frames and time
 * counted over the sessions, which logs it goes to (primary and secondary perf markers, and the
 * scroll perf log) and the memory captured at its start. Every field is read and written under the
 * manager's lock.
 */
public final class WindowCloser {
    public final Object lock;
    public boolean active;
    public int frameCount;
    public long elapsedMillis;
    public long startMillis;
    public boolean primaryEnabled;
    public boolean secondaryEnabled;
    public boolean scrollEnabled;
    public boolean primaryByConfig;
    public boolean secondaryByConfig;
    public ScrollContext context;
    public MemoryStats memory;
    public int scrollType;
    public int scrollIndex;
    public final ScrollMetrics metrics = new ScrollMetrics();
    public final ScrollStats scrollStats = new ScrollStats(metrics, 1);

    public WindowCloser(Object lock) {
        this.lock = lock;
    }

    /** The session fields may be touched only while the manager's lock is held. */
    public static void checkState(WindowCloser closer) {
        if (!Thread.holdsLock(closer.lock)) {
            throw new IllegalStateException("scroll perf session used without the window manager's lock");
        }
    }

    /**
     * Logs event as a "scroll_perf" analytics event, under the perf marker it was sampled for
     * (none for -1); a null event logs nothing.
     */
    public static void logPerfEvent(WindowCloser closer, ScrollPerfEvent event, int markerId) {
        if (event == null) {
            return;
        }
        AnalyticsEvent analyticsEvent = new AnalyticsEvent("scroll_perf");
        if (markerId != -1) {
            analyticsEvent.putLong("marker", markerId);
        }
        analyticsEvent.putLong("scroll_type", event.scrollType);
        analyticsEvent.putLong("scroll_index", event.scrollIndex);
        analyticsEvent.putLong("total_frames", event.totalFrames);
        analyticsEvent.putString("average_frame_ms", Float.toString(event.averageFrameMillis));
        analyticsEvent.putLong("frame_rate", event.frameRate);
        analyticsEvent.putString("attributes", event.attributesJson);
        analyticsEvent.putLong("timestamp", event.timestamp);
        if (event.startMemory != null && event.endMemory != null) {
            analyticsEvent.putLong("start_free_memory", event.startMemory.freeMemory);
            analyticsEvent.putLong("start_total_memory", event.startMemory.totalMemory);
            analyticsEvent.putLong("end_free_memory", event.endMemory.freeMemory);
            analyticsEvent.putLong("end_total_memory", event.endMemory.totalMemory);
            analyticsEvent.putLong("max_memory", event.endMemory.maxMemory);
        }
        AnalyticsEvent.log(analyticsEvent, LogEventType.SCROLL_PERF);
    }
}
