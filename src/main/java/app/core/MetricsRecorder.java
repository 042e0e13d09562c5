package app.core;

public final class MetricsRecorder extends PerfMarkerLogger implements MetricsSink2 {
    public MetricsRecorder(MarkerSink sink, Counter markers, Clock clock, ProcessInfo processInfo,
                           Counter starts, Counter ends, Counter annotations, MarkerListener[] listeners,
                           DebugOptions debugOptions) {
        super(sink, markers, clock, processInfo, starts, ends, annotations, listeners, debugOptions);
    }

    /**
     * Records under instance 0 by starting the marker with the given delay.
     */
    @Override
    public final void recordEventTime(int markerId, long delayMillis) {
        markerStartWithDelay(markerId, 0, delayMillis);
    }
}
