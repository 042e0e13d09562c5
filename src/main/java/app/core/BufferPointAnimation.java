package app.core;

/**
 * An animated point, each keyframe value an 8-byte BufferPointValue struct.
 */
public final class BufferPointAnimation extends KeyframeValues {
}
