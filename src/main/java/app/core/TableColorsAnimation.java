package app.core;

/**
 * An animated list of colours, each keyframe value a ColorStops table.
 */
public final class TableColorsAnimation extends KeyframesLoader {
}
