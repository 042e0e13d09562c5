package app.core;

/**
 * Draws single glyphs of text areas, and keeps the state that their drawing shares: the font in
 * use, the screen density, and the render task scheduled after the last draw.
 */
public final class GlyphRenderer {
    public static final FontState fontState = new FontState();
    public static double density;
    /** Set to keep the scheduled task across draws; forceReschedule then schedules one anyway. */
    public static boolean retainTask;
    public static boolean forceReschedule;
    public static RenderTask scheduledTask;

    /**
     * Draws ch with its top-left at x, y (its top-right when rightToLeft) on background, when that
     * is not 0, and returns how far the pen moves: negative when rightToLeft. The kerning with
     * previous, when given, moves ch first.
     */
    public static int drawGlyph(RenderContext context, FontState state, Character previous, char ch, int x, int y, int ascent, int foreground, int background, boolean rightToLeft, TextAreaRenderer renderer) {
        if (state.atlas == null) {
            state.atlas = new GlyphAtlas(state.font);
            context.atlases.put(state.font, state.atlas);
        }
        TextFrame frame = state.atlas.frameFor(ch);
        int kerning = previous != null ? state.font.kerning(previous.charValue(), ch) : 0;
        int width = frame.padding.right - frame.padding.left;
        int height = frame.padding.bottom - frame.padding.top;
        int left = rightToLeft ? x - kerning - frame.glyph.advance : x + kerning;
        if (background != 0) {
            renderer.fillRect(left, y, left + frame.glyph.advance, y + height, background);
        }
        renderer.drawImage(frame, left, y, left + width, y + height, foreground);
        int advance = kerning + frame.glyph.advance;
        return rightToLeft ? -advance : advance;
    }
}
