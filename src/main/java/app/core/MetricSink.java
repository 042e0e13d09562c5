package app.core;

import java.util.Map;

/**
 * Takes a named metric value with the extras of the request it was measured on.
 */
public interface MetricSink {
    void onMetric(String name, Map extras, Object context, long value);
}
