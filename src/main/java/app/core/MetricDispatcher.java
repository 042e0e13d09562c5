package app.core;

import java.util.Map;

/**
 * Hands a metric value to its sink.
 */
public final class MetricDispatcher {
    public static void dispatch(MetricSink sink, String name, Map extras, Object context, long value) {
        sink.onMetric(name, extras, context, value);
    }
}
