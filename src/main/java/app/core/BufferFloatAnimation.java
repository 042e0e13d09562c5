package app.core;

/**
 * An animated floats, each keyframe value a BufferFloatValue table.
 */
public final class BufferFloatAnimation extends KeyframeValues {
}
