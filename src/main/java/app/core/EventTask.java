/*
 * Turns one MarkerEvent into a "perf_marker" analytics event. It adds the id, the optional name,
 * action, times, rates, annotations, tags and points, and logs it with the default constants. The
 * marker goes back to MarkerEvent.POOL whatever happens, so the marker must not be touched after
 * run.
 */
package app.core;

import java.util.concurrent.TimeUnit;

/**
 * Logs one finished perf marker as a "perf_marker" analytics event (unsampled placeholders are
 * not logged), then returns the event to its pool.
 */
public final class EventTask implements Runnable {
    public final PerfMarkerLogger logger;
    public final MarkerEvent event;

    public EventTask(PerfMarkerLogger logger, MarkerEvent event) {
        this.logger = logger;
        this.event = event;
    }

    @Override
    public void run() {
        MarkerEvent marker = this.event;
        try {
            // This early return still passes through finally, so unsampled markers are released
            // too.
            if (!marker.sampled) {
                return;
            }
            AnalyticsEvent event = new AnalyticsEvent("perf_marker");
            event.values.put("marker_id", marker.markerId);
            // The marker's own debug options take precedence. The logger's are the fallback, and
            // with neither the "marker" name is left out.
            DebugOptions names = marker.debugOptions != null ? marker.debugOptions : logger.debugOptions;
            if (names != null) {
                event.values.put("marker", names.getMarkerName(marker.markerId));
            }
            event.values.put("action", marker.action);
            event.putLong("start_time", marker.startTimeMillis);
            // Converts nanoseconds to milliseconds with truncation, e.g. 2,999,999 ns gives 2 ms.
            event.putLong("duration_ms", TimeUnit.NANOSECONDS.toMillis(marker.durationNanos));
            event.values.put("sample_rate", marker.sampleRate);
            event.values.put("restart_count", marker.restartCount);
            // Keys and values are parallel lists read by the same index, so annotationValues must
            // be at least as long as annotationKeys.
            for (int i = 0; i < marker.annotationKeys.size(); i++) {
                event.values.put("annotation_" + marker.annotationKeys.get(i), marker.annotationValues.get(i));
            }
            if (!marker.tags.isEmpty()) {
                event.values.put("tags", marker.tags.toString());
            }
            PointStorage points = marker.points;
            if (points != null) {
                // Only the first points.size entries of the names and timestamps arrays are used.
                // Each point becomes a "point_<name>" value in milliseconds.
                for (int i = 0; i < points.size; i++) {
                    event.putLong("point_" + points.names[i], TimeUnit.NANOSECONDS.toMillis(points.timestamps[i]));
                }
            }
            AnalyticsEvent.log(event, Constants.DEFAULT);
        } finally {
            // In finally so that an exception while building or logging the event still returns
            // the marker to the pool.
            MarkerEvent.POOL.release(marker);
        }
    }
}
