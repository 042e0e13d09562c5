/*
 * Builds a MetricsRecorder on demand, sharing one Counter in several roles alongside the
 * awake-time clock and process info. Marker listeners are gathered first: BoostCapable when
 * FeatureGate is enabled, and the shared TracingSession when flag 1785 is on.
 */
package app.core;

import com.facebook.common.time.AwakeTimeSinceBootClock;

import java.util.ArrayList;

public final class TracerConfigSupplier implements ValueSupplier {

    @Override
    public final Object get() {
        Counter counter = new Counter();
        SamplingPolicy samplingPolicy = new SamplingPolicy(counter);
        AwakeTimeSinceBootClock awakeTimeSinceBootClock = AwakeTimeSinceBootClock.INSTANCE;
        ProcessInfo processInfo = ProcessInfo.instance;
        TracerModule tracerModule;

        ArrayList markerListeners = new ArrayList<>();

        if (FeatureGate.enabled) {
            markerListeners.add(new BoostCapable());
        }

        // This path mutates the singleton TracingSession.instance. The rate comes from flag 1786
        // and the thread ids from flag 1787, empty when absent. A rate of zero or less gives a
        // NoOpSink, any higher rate a SamplingSink, and the session is then enabled.
        if (FeatureFlags.getBooleanFlag(1785, false)) {
            int samplingRate = FeatureFlags.getIntFlag(1786, 0);

            int[] empty = new int[0];
            int[] value = FeatureFlags.provider
                    .getIntArray(1787);
            int[] threadIds = value != null ? value : empty;

            TracingSession session = TracingSession.instance;

            session.traceConfig = DefaultTraceConfig.instance;

            session.sink = samplingRate <= 0
                    ? new NoOpSink()
                    : new SamplingSink(samplingRate);

            session.filter = new ThreadFilter(threadIds, null);

            session.enabled = true;

            markerListeners.add(session);
        }

        if ("modular".equals("dummy") || "profilo".equals("dummy")) {
            tracerModule = TracerModule.instance;
        } else {
            boolean ctIsDummy = "systrace".equals("dummy");
            tracerModule = null;
            if (ctIsDummy) {
                tracerModule = null;
            }
        }
        if (tracerModule instanceof MarkerListener) {
            markerListeners.add((MarkerListener) tracerModule);
        }

        // An empty listener list is passed as null rather than as an empty array.
        MarkerListener[] listeners = markerListeners.isEmpty()
                ? null
                : (MarkerListener[]) markerListeners.toArray(new MarkerListener[0]);

        return new MetricsRecorder(
                samplingPolicy,
                counter,
                awakeTimeSinceBootClock,
                processInfo,
                counter,
                counter,
                counter,
                listeners,
                counter);
    }
}
