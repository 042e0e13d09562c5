package app.core;

import android.graphics.Color;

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
    public IntArrayList lineOffsets = new IntArrayList(4);
    public IntArrayList lineLengths = new IntArrayList(4);
    public IntArrayList lineWidths = new IntArrayList(4);
    public IntArrayList lineHeights = new IntArrayList(4);

    /**
     * The node's text (its title) in black, aligned and spaced as the node says where it carries
     * text settings, in lines that font draws: a line ends at a newline, or at the last space
     * before it grows wider than the node less the 2 pixels TextAreaDrawable keeps at each side (a
     * word wider than that keeps a line of its own). Each char takes its glyph's advance and its
     * kerning with the char before; an escape ('\' and the char after it, "\1" with the font id
     * after that) takes none, but "\/" draws a '\'. Each line is as high as a glyph cell of the
     * font. Without a font (none held yet) the text has no lines.
     */
    public TextLayout(ViewNode node, BitmapFont font) {
        this.text = node.getTitle();
        this.textColor = Color.BLACK;
        if (node instanceof AbstractTextSettings) {
            AbstractTextSettings settings = (AbstractTextSettings) node;
            this.horizontalAlignment = settings.horizontalAlignment;
            this.verticalAlignment = settings.verticalAlignment;
            this.lineSpacing = settings.extraLineSpace;
        }
        if (font == null) {
            return;
        }
        int height = font.lineHeight();
        int maxWidth = node.getWidth() - 4;
        int length = this.text.length();
        for (int start = 0; start < length; ) {
            int end = start;
            int width = 0;
            int breakAt = -1;
            int breakWidth = 0;
            Character previous = null;
            while (end < length && this.text.charAt(end) != '\n') {
                char ch = this.text.charAt(end);
                int step = 1;
                if (ch == '\\' && end + 1 < length) {
                    char escape = this.text.charAt(end + 1);
                    step = escape == '\u0001' ? 3 : 2;
                    if (escape != '/') {
                        end = Math.min(end + step, length);
                        continue;
                    }
                }
                if (ch == ' ') {
                    breakAt = end;
                    breakWidth = width;
                }
                int advance = font.advance(ch)
                        + (previous != null ? font.kerning(previous.charValue(), ch) : 0);
                if (width + advance > maxWidth && breakAt > start) {
                    end = breakAt;
                    width = breakWidth;
                    break;
                }
                width += advance;
                previous = ch;
                end += step;
            }
            this.lineOffsets.add(start);
            this.lineLengths.add(end - start);
            this.lineWidths.add(width);
            this.lineHeights.add(height);
            this.lineCount++;
            start = end + 1;
        }
    }
}
