package app.core;

/**
 * The collector of CounterRecord samples in a metrics task's ComponentMap.
 */
public final class RecordHandler {
}
