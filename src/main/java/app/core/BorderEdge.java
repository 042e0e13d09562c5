package app.core;

/**
 * An edge, or a group of edges, that a border width is set for.
 */
public enum BorderEdge {
    LEFT, TOP, RIGHT, BOTTOM, START, END, HORIZONTAL, VERTICAL, ALL
}
