package app.core;

/**
 * An animated floats, each keyframe value a FloatKeyframes table.
 */
public final class TableFloatAnimation extends KeyframesLoader {
}
