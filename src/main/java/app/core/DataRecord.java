package app.core;

/**
 * A metrics sample (memory, OOM score, threads, process stats, playback timings, a counter): a
 * handler fills it, and the FieldWriter registered for its class writes it into a FieldSink.
 */
public abstract class DataRecord {
}
