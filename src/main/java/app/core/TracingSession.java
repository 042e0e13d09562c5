package app.core;

import android.os.Process;

import com.facebook.common.time.AwakeTimeSinceBootClock;

/**
 * The process's tracing session: while enabled, it turns perf marker steps into trace records
 * for its sink.
 */
public final class TracingSession extends TraceEventBase {
    public static final TracingSession instance = new TracingSession();
    public final Clock clock = AwakeTimeSinceBootClock.INSTANCE;
    public volatile DefaultTraceConfig traceConfig;
    public volatile TraceSink sink = new NoOpSink();
    public volatile ThreadFilter filter;
    public volatile boolean enabled;

    /**
     * A new record of the calling thread.
     */
    public static TraceRecord newRecord(TracingSession session) {
        TraceRecord record = new TraceRecord();
        record.threadId = Process.myTid();
        return record;
    }

    public static void stop() {
        instance.enabled = false;
    }
}
