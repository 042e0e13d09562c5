package app.core;

/**
 * A metrics sample of the process's threads, keyed by this class in ComponentSetProvider's maps.
 */
public final class ThreadInfo extends DataRecord {
}
