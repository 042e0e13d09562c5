package app.core;

/**
 * The JPEG zig-zag scan: order[k] is the natural (row-major) index of the k-th coefficient of a block.
 */
public final class JpegZigZag {
    public static final int[] order = new int[64];

    static {
        // Walk the anti-diagonals, up-right on even ones and down-left on odd ones.
        int k = 0;
        for (int diagonal = 0; diagonal < 15; diagonal++) {
            int low = Math.max(0, diagonal - 7);
            int high = Math.min(7, diagonal);
            for (int n = low; n <= high; n++) {
                int row = (diagonal & 1) == 0 ? diagonal - n : n;
                order[k++] = row * 8 + diagonal - row;
            }
        }
    }
}
