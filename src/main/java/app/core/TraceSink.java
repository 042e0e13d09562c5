package app.core;

/**
 * Where a tracing session's records go.
 */
public interface TraceSink {
    void emit(TraceRecord record);
}
