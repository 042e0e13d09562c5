package app.core;

/**
 * Supplies what the perf marker logger attaches to its markers (for example the metric tasks of
 * ComponentSetProvider).
 */
public interface MarkerSink {
    Object get();
}
