package app.core;

/**
 * A cell of a grid container: the row and column it starts at and how many of each it spans.
 * ScreenUpdater counts these per binding.
 */
public class LeafItem extends ScrollContainer {
    public int rowIndex;
    public int columnIndex;
    public int rowSpan;
    public int colSpan;
}
