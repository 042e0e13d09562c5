package app.core;

/**
 * The flexbox style of a component built from a Bloks tree (bk.style.FlexboxStyle): sizes,
 * offsets, padding and margins, each as an absolute value or a percent, grow, shrink and
 * align_self. A value that was not given is NaN; alignSelf is 1 (auto) until given.
 */
public final class FlexboxStyle {
    public double width = Double.NaN;
    public double widthPercent = Double.NaN;
    public double height = Double.NaN;
    public double heightPercent = Double.NaN;
    public double top = Double.NaN;
    public double topPercent = Double.NaN;
    public double bottom = Double.NaN;
    public double bottomPercent = Double.NaN;
    public double right = Double.NaN;
    public double rightPercent = Double.NaN;
    public double left = Double.NaN;
    public double leftPercent = Double.NaN;
    public double paddingTop = Double.NaN;
    public double paddingTopPercent = Double.NaN;
    public double paddingBottom = Double.NaN;
    public double paddingBottomPercent = Double.NaN;
    public double paddingLeft = Double.NaN;
    public double paddingLeftPercent = Double.NaN;
    public double paddingRight = Double.NaN;
    public double paddingRightPercent = Double.NaN;
    public double marginTop = Double.NaN;
    public double marginTopPercent = Double.NaN;
    public double marginBottom = Double.NaN;
    public double marginBottomPercent = Double.NaN;
    public double marginLeft = Double.NaN;
    public double marginLeftPercent = Double.NaN;
    public double marginRight = Double.NaN;
    public double marginRightPercent = Double.NaN;
    public double minHeight = Double.NaN;
    public double minHeightPercent = Double.NaN;
    public double maxHeight = Double.NaN;
    public double maxHeightPercent = Double.NaN;
    public double minWidth = Double.NaN;
    public double minWidthPercent = Double.NaN;
    public double maxWidth = Double.NaN;
    public double maxWidthPercent = Double.NaN;
    public double shrink = Double.NaN;
    public double grow = Double.NaN;
    public byte alignSelf = 1;
}
