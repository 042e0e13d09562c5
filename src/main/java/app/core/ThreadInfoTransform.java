package app.core;

/**
 * The writer of ThreadInfo samples in a metrics task's TransformMap.
 */
public final class ThreadInfoTransform {
}
