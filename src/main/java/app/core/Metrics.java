package app.core;

import android.os.Trace;

/**
 * Named values of the gateway's sending side (the byte sizes of each message sent), recorded as
 * platform trace counters while a trace is being recorded.
 */
public final class Metrics {
    public static void record(String name, long value) {
        if (TraceSupport.isEnabled()) {
            Trace.setCounter(name, value);
        }
    }
}
