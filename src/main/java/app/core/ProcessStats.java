package app.core;

/**
 * A metrics sample of the process's stats, keyed by this class in ComponentSetProvider's maps.
 */
public final class ProcessStats extends DataRecord {
}
