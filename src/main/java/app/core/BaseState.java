package app.core;

/**
 * The drawing state shared by a window's paint canvases: the color table that components store
 * slots of instead of colors.
 */
public class BaseState {
    public final boolean isPrimary;
    public final DualLookupTable colorTable = new DualLookupTable();

    public BaseState(boolean isPrimary) {
        this.isPrimary = isPrimary;
    }
}
