package app.core;

/**
 * The writer of ProcessStats samples in a metrics task's TransformMap.
 */
public final class ProcessStatsTransform {
}
