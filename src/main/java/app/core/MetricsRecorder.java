/*
 * Adapts PerfMarkerLogger to MetricsSink2, so code holding only a MetricsSink2 can start,
 * annotate, point and end performance markers and query their state. The constructor hands every
 * dependency to PerfMarkerLogger, which keeps all marker state; this class adds no fields. Methods
 * that take an instanceId pass it through unchanged. The NoInstance forms call base overloads
 * without one, and the WithDelay forms forward their delay in milliseconds.
 */
package app.core;

import java.util.Map;

/**
 * The process's perf marker logger as the MetricsSink2 callers see it; each call goes to the
 * PerfMarkerLogger method of the same shape.
 */
public final class MetricsRecorder extends PerfMarkerLogger implements MetricsSink2 {
    public MetricsRecorder(MarkerSink sink, Counter markers, Clock clock, ProcessInfo processInfo,
                           Counter starts, Counter ends, Counter annotations, MarkerListener[] listeners,
                           DebugOptions debugOptions) {
        super(sink, markers, clock, processInfo, starts, ends, annotations, listeners, debugOptions);
    }

    /**
     * Starts marker markerId for instance 0. It goes through this class's markerStartWithDelay, so
     * the delay reaches the three-argument markerStart.
     */
    @Override
    public final void recordEventTime(int markerId, long delayMillis) {
        markerStartWithDelay(markerId, 0, delayMillis);
    }

    @Override
    public final long nowMillis() {
        return currentMonotonicMillis();
    }

    /**
     * Both isMarkerActive methods use the base isMarkerOn, while the isMarkerEnabled methods below
     * use isMarkerTracked. These are two different base checks.
     */
    @Override
    public final boolean isMarkerActive(int markerId) {
        return isMarkerOn(markerId);
    }

    @Override
    public final boolean isMarkerActiveWithInstance(int markerId, int instanceId) {
        return isMarkerOn(markerId, instanceId);
    }

    @Override
    public final boolean isMarkerEnabledDefault(int markerId) {
        return isMarkerTracked(markerId);
    }

    @Override
    public final boolean isMarkerEnabled(int markerId, int instanceId) {
        return isMarkerTracked(markerId, instanceId);
    }

    /**
     * The double annotation is the only one without a NoInstance form. Every annotation method
     * relies on Java overload resolution by value type to reach the matching markerAnnotate.
     */
    @Override
    public final void addMarkerDoubleAnnotation(int markerId, int instanceId, String key, double annotation) {
        markerAnnotate(markerId, instanceId, key, annotation);
    }

    @Override
    public final void addMarkerIntAnnotationWithTid(int markerId, int instanceId, String key, int annotation) {
        markerAnnotate(markerId, instanceId, key, annotation);
    }

    @Override
    public final void addMarkerLongAnnotationWithTid(int markerId, int instanceId, String key, long annotation) {
        markerAnnotate(markerId, instanceId, key, annotation);
    }

    @Override
    public final void addMarkerStringAnnotationWithTid(int markerId, int instanceId, String key, String annotation) {
        markerAnnotate(markerId, instanceId, key, annotation);
    }

    @Override
    public final void addMarkerBooleanAnnotationWithTid(int markerId, int instanceId, String key, boolean annotation) {
        markerAnnotate(markerId, instanceId, key, annotation);
    }

    /**
     * The NoInstance forms call the markerAnnotate overload that has no instance id, leaving
     * PerfMarkerLogger to decide which instance is meant.
     */
    @Override
    public final void addMarkerIntAnnotationNoInstance(int markerId, String key, int annotation) {
        markerAnnotate(markerId, key, annotation);
    }

    @Override
    public final void addMarkerLongAnnotationNoInstance(int markerId, String key, long annotation) {
        markerAnnotate(markerId, key, annotation);
    }

    @Override
    public final void addMarkerStringAnnotationNoInstance(int markerId, String key, String annotation) {
        markerAnnotate(markerId, key, annotation);
    }

    @Override
    public final void addMarkerBooleanAnnotationNoInstance(int markerId, String key, boolean annotation) {
        markerAnnotate(markerId, key, annotation);
    }

    /**
     * Ends a marker with a short result code. The Default, WithDelay and NoInstance variants
     * differ only in which markerEnd overload receives the arguments.
     */
    @Override
    public final void markerEndDefault(int markerId, int instanceId, short result) {
        markerEnd(markerId, instanceId, result);
    }

    @Override
    public final void markerEndWithDelay(int markerId, int instanceId, short result, long delayMillis) {
        markerEnd(markerId, instanceId, result, delayMillis);
    }

    @Override
    public final void markerEndNoInstance(int markerId, short result) {
        markerEnd(markerId, result);
    }

    @Override
    public final void markerEndNoInstanceWithDelay(int markerId, short result, long delayMillis) {
        markerEnd(markerId, result, delayMillis);
    }

    /**
     * Goes to markerGenerate rather than a start and end pair, passing the result and timeoutMs
     * unchanged. The AndMap variant also forwards the annotation map.
     */
    @Override
    public final void logBlockingEventWithTimeout(int markerId, short result, int timeoutMs) {
        markerGenerate(markerId, result, timeoutMs);
    }

    @Override
    public final void logBlockingEventWithTimeoutAndMap(int markerId, short result, int timeoutMs, Map annotations) {
        markerGenerate(markerId, result, timeoutMs, annotations);
    }

    /**
     * The point variants pass name and description, or name and annotation in the NoInstance
     * forms, to markerPoint in the same order.
     */
    @Override
    public final void markerPointDefault(int markerId, int instanceId, String name, String description) {
        markerPoint(markerId, instanceId, name, description);
    }

    @Override
    public final void markerPointWithDelay(int markerId, int instanceId, String name, String description, long delayMillis) {
        markerPoint(markerId, instanceId, name, description, delayMillis);
    }

    @Override
    public final void markerPointNoInstance(int markerId, String name) {
        markerPoint(markerId, name);
    }

    @Override
    public final void markerPointNoInstanceWithAnnotation(int markerId, String name, String annotation) {
        markerPoint(markerId, name, annotation);
    }

    @Override
    public final void markerPointNoInstanceWithDelay(int markerId, String name, String annotation, long delayMillis) {
        markerPoint(markerId, name, annotation, delayMillis);
    }

    /**
     * The three start variants cover no instance id, an instance id, and an instance id with a
     * delay; recordEventTime reuses the last one.
     */
    @Override
    public final void markerStartDefault(int markerId) {
        markerStart(markerId);
    }

    @Override
    public final void markerStartWithInstance(int markerId, int instanceId) {
        markerStart(markerId, instanceId);
    }

    @Override
    public final void markerStartWithDelay(int markerId, int instanceId, long delayMillis) {
        markerStart(markerId, instanceId, delayMillis);
    }

    /**
     * Returns whatever int sampleRateForMarker gives, without reinterpreting it.
     */
    @Override
    public final int resolveSamplingState(int markerId) {
        return sampleRateForMarker(markerId);
    }
}
