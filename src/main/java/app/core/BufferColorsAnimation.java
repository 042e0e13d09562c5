package app.core;

/**
 * An animated list of colours, each keyframe value a ColorKeyframes table.
 */
public final class BufferColorsAnimation extends KeyframeValues {
}
