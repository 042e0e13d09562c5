package app.core;

/**
 * The writer of CounterRecord samples in a metrics task's TransformMap.
 */
public final class CounterTransform {
}
