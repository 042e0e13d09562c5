/*
 * Holds per-request byte counts and duration plus an extras map. logMetric sends one named value
 * with those extras to the record's MetricSink through MetricDispatcher.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class RequestRecord {
    public long bytesReceived;
    public long bytesSent;
    public long durationMs;
    public Map extras = new HashMap();
    public final MetricSink sink;

    public RequestRecord(Map map, MetricSink metricSink) {
        // putAll copies the caller's entries into this record's own HashMap, so later changes to
        // the caller's map do not show here. A null map throws NullPointerException.
        this.extras.putAll(map);
        this.sink = metricSink;
    }

    public static void logMetric(RequestRecord requestRecord, String name, long value) {
        MetricSink metricSink = requestRecord.sink;
        Map map = requestRecord.extras;
        MetricDispatcher.dispatch(metricSink, name, map, null, value);
    }
}
