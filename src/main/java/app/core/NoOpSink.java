package app.core;

/**
 * Drops every trace record.
 */
public final class NoOpSink implements TraceSink {
    @Override
    public void emit(TraceRecord record) {
    }
}
