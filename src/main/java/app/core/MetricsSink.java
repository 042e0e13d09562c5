/*
 * Receives metrics callbacks: detailed and named string entries, counts, timestamped records, and
 * a start value.
 */
package app.core;

public interface MetricsSink {
    void onDetails(String name, String value1, String value2, String from, String to, String type);

    void onNamed(String name, String value1, String value2);

    void onCount(int from, int length, String name);

    void onRecord(String category, long value1, String timestamp, String value2, String severity, String target, String text);

    void onStart(Integer value);
}
