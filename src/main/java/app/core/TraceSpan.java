package app.core;

import android.os.Trace;

/** A platform trace section, opened at construction (while tracing) and ended by close. */
public final class TraceSpan implements AutoCloseable {
    private final boolean open;

    public TraceSpan(String name) {
        open = TraceSupport.isEnabled();
        if (open) {
            Trace.beginSection(name);
        }
    }

    @Override
    public void close() {
        if (open) {
            Trace.endSection();
        }
    }
}
