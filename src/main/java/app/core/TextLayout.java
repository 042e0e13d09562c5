package app.core;

/**
 * A text broken into lines: each line's offset and length in text, its width and height in
 * pixels, and how the lines are aligned (0 start or top, 1 centre, 2 end or bottom).
 */
public final class TextLayout {
    public String text;
    public int textColor;
    public int backgroundColor;
    public int lineCount;
    public double lineSpacing;
    public boolean rightToLeft;
    public int verticalAlignment;
    public int horizontalAlignment;
    public IntArrayList lineOffsets;
    public IntArrayList lineLengths;
    public IntArrayList lineWidths;
    public IntArrayList lineHeights;
}
