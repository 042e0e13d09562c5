package app.core;

import android.util.Log;

/**
 * Logs one in rate trace records, of the threads the session's filter passes.
 */
public final class SamplingSink implements TraceSink {
    public final int rate;

    public SamplingSink(int rate) {
        this.rate = rate;
    }

    @Override
    public void emit(TraceRecord record) {
        ThreadFilter filter = TracingSession.instance.filter;
        if ((filter == null || filter.accepts(record.threadId)) && ExperimentFlags.isSampled(rate)) {
            Log.i("TracingSession", record.toString());
        }
    }
}
