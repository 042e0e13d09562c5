package app.core;

/**
 * The input box component: the TextInputState that RecordStateReader decodes, plus the text that
 * the box shows now.
 */
public class InputBoxState extends TextInputState {
    /** The text the box shows now. */
    public String shownText = "";

    private static final RecordStateReader CODEC = new RecordStateReader();

    @Override
    public MessageCodec getCodec() {
        return CODEC;
    }

    /**
     * Puts a cursor offset back on the shown text, kept between 0 and the text's length.
     */
    public final void applyCursorCharOffset(int offset) {
        this.clientStateCursorCharOffset = Math.max(0, Math.min(offset, this.shownText.length()));
    }

    /**
     * Shows the text in the box; null shows an empty box. With moveCursorToEnd the cursor goes
     * after the last char, otherwise it keeps its offset.
     */
    public static void applyText(InputBoxState box, String text, boolean moveCursorToEnd) {
        box.shownText = text == null ? "" : text;
        if (moveCursorToEnd) {
            box.clientStateCursorCharOffset = box.shownText.length();
        }
    }
}
