package app.core;

/**
 * A rectangle by its left, top, right and bottom edges.
 */
public final class PaddingRect {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public PaddingRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
