package app.core;

/**
 * The phases of a screen's drawing that an interaction waits for: the pre-draw pass, then the draw.
 */
public enum DrawPhase {
    PRE_DRAW,
    DRAW
}
