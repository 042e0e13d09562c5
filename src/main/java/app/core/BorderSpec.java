package app.core;

/**
 * A border: its width in pixels for each BorderEdge, by the edge's ordinal.
 */
public final class BorderSpec {
    public final int[] widths = new int[BorderEdge.values().length];

    public static void setEdgeWidth(int[] widths, BorderEdge edge, int widthPx) {
        widths[edge.ordinal()] = widthPx;
    }
}
