package app.core;

/**
 * An animated path, each keyframe value a PathValue table.
 */
public final class TablePathAnimation extends KeyframesLoader {
}
