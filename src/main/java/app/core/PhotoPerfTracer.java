package app.core;

import ultra.lite.mod.testing.TestRun;

/**
 * Collects the timing of each image the gateway sends in parts, for the "ema_photo_perf" event
 * of its session; it traces only while tracing is on (TestRun.enableTracing).
 */
public final class PhotoPerfTracer {
    public final ActiveSession session;

    public PhotoPerfTracer(ActiveSession session) {
        this.session = session;
    }

    public static boolean isTracingEnabled() {
        return TestRun.tracingEnabled;
    }
}
