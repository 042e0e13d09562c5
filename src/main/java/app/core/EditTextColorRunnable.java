/*
 * When run, applies a color and a text size to a LiteEditTextView, then restyles it through
 * TextViewStyler using the view's current font family, style and line spacing.
 */
package app.core;

import ultra.lite.mod.components.text.LiteEditTextView;

public final class EditTextColorRunnable implements Runnable {
    public final LiteEditTextView editText;
    public final int color;
    public final int textSize;

    public EditTextColorRunnable(final LiteEditTextView editText, final int color, final int textSize) {
        this.editText = editText;
        this.color = color;
        this.textSize = textSize;
    }

    @Override
    public final void run() {
        // Keeps the RGB bits and forces the alpha byte to 0xFE, e.g. 0x00112233 becomes
        // 0xFE112233, whatever alpha was passed.
        this.editText.setTextColor((this.color & 0xFFFFFF) | 0xFE000000);
        final LiteEditTextView editText = this.editText;
        // The assignment inside the argument list stores the new size on the view before it is
        // passed on.
        TextViewStyler.refreshTextView(editText, editText.textSize = this.textSize, editText.fontFamily, editText.fontStyle, editText.lineSpacing, Constants.EDIT_TEXT_STYLE);
    }
}
