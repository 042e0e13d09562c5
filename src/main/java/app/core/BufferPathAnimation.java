package app.core;

/**
 * An animated path, each keyframe value a PathCommandReader table.
 */
public final class BufferPathAnimation extends KeyframeValues {
}
