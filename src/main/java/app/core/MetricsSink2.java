/*
 * Declares the performance-marker operations callers use: reading the clock, checking whether a
 * marker is active or enabled, and starting, annotating, pointing and ending markers. It also
 * covers logging a generated event and reading a sampling value. Most operations come with and
 * without an instance id, and with or without a delay in milliseconds. MetricsRecorder implements
 * every method by forwarding to PerfMarkerLogger.
 */
package app.core;

import java.util.Map;

public interface MetricsSink2 {
    long nowMillis();

    boolean isMarkerActive(int markerId);

    boolean isMarkerActiveWithInstance(int markerId, int instanceId);

    boolean isMarkerEnabledDefault(int markerId);

    boolean isMarkerEnabled(int markerId, int instanceId);

    void addMarkerDoubleAnnotation(int markerId, int instanceId, String key, double annotation);

    void addMarkerIntAnnotationWithTid(int markerId, int instanceId, String key, int annotation);

    void addMarkerLongAnnotationWithTid(int markerId, int instanceId, String key, long annotation);

    void addMarkerStringAnnotationWithTid(int markerId, int instanceId, String key, String annotation);

    void addMarkerBooleanAnnotationWithTid(int markerId, int instanceId, String key, boolean annotation);

    void addMarkerIntAnnotationNoInstance(int markerId, String key, int annotation);

    void addMarkerLongAnnotationNoInstance(int markerId, String key, long annotation);

    void addMarkerStringAnnotationNoInstance(int markerId, String key, String annotation);

    void addMarkerBooleanAnnotationNoInstance(int markerId, String key, boolean annotation);

    void markerEndDefault(int markerId, int instanceId, short result);

    void markerEndWithDelay(int markerId, int instanceId, short result, long delayMillis);

    void markerEndNoInstance(int markerId, short result);

    void markerEndNoInstanceWithDelay(int markerId, short result, long delayMillis);

    /**
     * MetricsRecorder routes this to markerGenerate, with no separate start or end call.
     */
    void logBlockingEventWithTimeout(int markerId, short result, int timeoutMs);

    void logBlockingEventWithTimeoutAndMap(int markerId, short result, int timeoutMs, Map annotations);

    void markerPointDefault(int markerId, int instanceId, String name, String description);

    void markerPointWithDelay(int markerId, int instanceId, String name, String description, long delayMillis);

    void markerPointNoInstance(int markerId, String name);

    void markerPointNoInstanceWithAnnotation(int markerId, String name, String annotation);

    void markerPointNoInstanceWithDelay(int markerId, String name, String annotation, long delayMillis);

    void markerStartDefault(int markerId);

    void markerStartWithInstance(int markerId, int instanceId);

    void markerStartWithDelay(int markerId, int instanceId, long delayMillis);

    /**
     * Takes no instance id; MetricsRecorder starts the marker with instance 0 and this delay.
     */
    void recordEventTime(int markerId, long delayMillis);

    /**
     * MetricsRecorder answers with sampleRateForMarker for the marker.
     */
    int resolveSamplingState(int markerId);
}
