package app.core;

/**
 * An animated point, each keyframe value a PointValue table.
 */
public final class TablePointAnimation extends KeyframesLoader {
}
