package app.core;

/**
 * The writer of PlaybackTimings samples in a metrics task's TransformMap.
 */
public final class PlaybackTimingsTransform {
}
