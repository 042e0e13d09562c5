package app.core;

/**
 * Logs the image cache stats event that an ImageCacheStatsTracker built from the previous
 * session's stats; run off the main thread.
 */
public final class CacheStatsAdapter implements Runnable {
    public final ImageCacheStatsTracker tracker;
    public final AnalyticsEventBuilder event;

    public CacheStatsAdapter(ImageCacheStatsTracker tracker, AnalyticsEventBuilder event) {
        this.tracker = tracker;
        this.event = event;
    }

    @Override
    public void run() {
        AnalyticsEvent.log(this.event);
    }
}
