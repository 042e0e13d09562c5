package app.core;

/**
 * The collector of ProcessStats samples in a metrics task's ComponentMap.
 */
public final class ProcessStatsHandler {
}
