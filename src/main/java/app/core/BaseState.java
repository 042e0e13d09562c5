package app.core;

/**
 * The drawing state shared by a window's paint canvases: the color table that components store
 * slots of instead of colors.
 */
public class BaseState {
    public final boolean isPrimary;
    public final DualLookupTable colorTable = new DualLookupTable();
    /** Whether a border style's index is also kept by its key in hashTable and checked. */
    public boolean cacheEnabled;
    public final StyleKeyTable hashTable = new StyleKeyTable();
    /** The index of the first border style; 0 stands for none. */
    public long seed = 1;
    private final java.util.ArrayList<String> borderStyles = new java.util.ArrayList<>();

    public BaseState(boolean isPrimary) {
        this.isPrimary = isPrimary;
    }

    /**
     * The index of a border style (background and border colors, border width, four corner
     * radii): first the given first index, then one more for each new style, the same index for a
     * style seen before.
     */
    public final synchronized int computeIndex(long first, int background, int borderColor, int borderWidth,
            int radius1, int radius2, int radius3, int radius4) {
        String style = java.util.Arrays.toString(new int[] {
                background, borderColor, borderWidth, radius1, radius2, radius3, radius4});
        int position = borderStyles.indexOf(style);
        if (position < 0) {
            borderStyles.add(style);
            position = borderStyles.size() - 1;
        }
        return (int) first + position;
    }
}
