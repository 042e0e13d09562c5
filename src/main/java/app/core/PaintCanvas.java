package app.core;

/**
 * The software drawing surface that components paint on: an ARGB int buffer of width by height
 * pixels (row stride width) with a clip rectangle. setRegion narrows the clip, save and restore
 * keep one child's clip from reaching the next, and reset opens the clip to the whole surface.
 * The window manager keeps one over its frame buffer; scrolling shifts kept pixels with fillTop
 * and fillBottom and paints only the exposed strip.
 */
public final class PaintCanvas {
    public final int width;
    public final int height;
    /** Ints from one row to the next in pixels.values. */
    public final int stride;
    public final ImageSource pixels;
    public final BaseState state;
    public final ErrorReporter2 errorReporter;
    public final DualLookupTable lookupTable;

    /** The clip: left and top inclusive, right and bottom exclusive. */
    public int clipLeft;
    public int clipTop;
    public int clipRight;
    public int clipBottom;

    private int[] savedClips = new int[32];
    private int saveCount;

    public PaintCanvas(int width, int height, BaseState state, ErrorReporter2 errorReporter,
            DualLookupTable lookupTable, ImageSource pixels) {
        this.width = width;
        this.height = height;
        this.stride = width;
        this.state = state;
        this.errorReporter = errorReporter;
        this.lookupTable = lookupTable;
        this.pixels = pixels;
        reset();
    }

    /** Opens the clip to the whole surface and drops every saved clip. */
    public final void reset() {
        clipLeft = 0;
        clipTop = 0;
        clipRight = width;
        clipBottom = height;
        saveCount = 0;
    }

    /** Narrows the clip to its intersection with the given rectangle. */
    public final void setRegion(int x, int y, int w, int h) {
        clipLeft = Math.max(clipLeft, x);
        clipTop = Math.max(clipTop, y);
        clipRight = Math.min(clipRight, x + w);
        clipBottom = Math.min(clipBottom, y + h);
    }

    /** Keeps the current clip for the next restore. */
    public final void save() {
        if (saveCount + 4 > savedClips.length) {
            int[] grown = new int[savedClips.length * 2];
            System.arraycopy(savedClips, 0, grown, 0, saveCount);
            savedClips = grown;
        }
        savedClips[saveCount++] = clipLeft;
        savedClips[saveCount++] = clipTop;
        savedClips[saveCount++] = clipRight;
        savedClips[saveCount++] = clipBottom;
    }

    /** Brings back the clip of the last save; without one it does nothing. */
    public final void restore() {
        if (saveCount == 0) {
            return;
        }
        clipBottom = savedClips[--saveCount];
        clipRight = savedClips[--saveCount];
        clipTop = savedClips[--saveCount];
        clipLeft = savedClips[--saveCount];
    }

    /**
     * Moves the w by h block at (x, y) up by offset rows, so that it starts at y - offset. Rows
     * are copied top first, so a block that overlaps its target keeps its content.
     */
    public final void fillTop(int x, int y, int w, int h, int offset) {
        if (w <= 0 || h <= 0) {
            return;
        }
        int[] values = pixels.values;
        int srcOffset = y * stride + x;
        int destOffset = srcOffset - offset * stride;
        for (int row = 0; row < h; row++) {
            System.arraycopy(values, srcOffset, values, destOffset, w);
            srcOffset += stride;
            destOffset += stride;
        }
    }

    /**
     * Moves the w by h block at (x, y) down by offset rows, so that it starts at y + offset. Rows
     * are copied bottom first, so a block that overlaps its target keeps its content.
     */
    public final void fillBottom(int x, int y, int w, int h, int offset) {
        if (w <= 0 || h <= 0) {
            return;
        }
        int[] values = pixels.values;
        int srcOffset = (y + h - 1) * stride + x;
        int destOffset = srcOffset + offset * stride;
        for (int row = 0; row < h; row++) {
            System.arraycopy(values, srcOffset, values, destOffset, w);
            srcOffset -= stride;
            destOffset -= stride;
        }
    }

    /**
     * Copies a w by h block of ARGB pixels, rows of w ints from srcOffset in src, to (x, y),
     * inside the clip. With processAlpha the source is blended over the surface by its alpha;
     * without it the pixels are written as they are.
     */
    public final void copyRegion(int x, int y, int[] src, int srcOffset, int w, int h, boolean processAlpha) {
        int left = Math.max(x, clipLeft);
        int top = Math.max(y, clipTop);
        int right = Math.min(x + w, clipRight);
        int bottom = Math.min(y + h, clipBottom);
        if (left >= right || top >= bottom) {
            return;
        }
        int[] values = pixels.values;
        int count = right - left;
        for (int row = top; row < bottom; row++) {
            int from = srcOffset + (row - y) * w + (left - x);
            int to = row * stride + left;
            if (!processAlpha) {
                System.arraycopy(src, from, values, to, count);
                continue;
            }
            for (int i = 0; i < count; i++) {
                values[to + i] = blend(src[from + i], values[to + i]);
            }
        }
    }

    /** Source-over blend of one ARGB pixel on another. */
    private static int blend(int src, int dst) {
        int alpha = src >>> 24;
        if (alpha == 0xFF) {
            return src;
        }
        if (alpha == 0) {
            return dst;
        }
        int inverse = 0xFF - alpha;
        int outAlpha = alpha + ((dst >>> 24) * inverse) / 0xFF;
        int r = (((src >> 16) & 0xFF) * alpha + ((dst >> 16) & 0xFF) * inverse) / 0xFF;
        int g = (((src >> 8) & 0xFF) * alpha + ((dst >> 8) & 0xFF) * inverse) / 0xFF;
        int b = ((src & 0xFF) * alpha + (dst & 0xFF) * inverse) / 0xFF;
        return (outAlpha << 24) | (r << 16) | (g << 8) | b;
    }
}
