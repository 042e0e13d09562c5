package app.core;

import java.util.Map;

/**
 * Writes the counters of one stats snapshot into the report's params.
 */
public class StatReporter {
    public void report(Snapshot stats, AnalyticsParams params) {
        if (stats == null) {
            return;
        }
        for (Map.Entry<String, Long> entry : stats.counters.entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }
}
