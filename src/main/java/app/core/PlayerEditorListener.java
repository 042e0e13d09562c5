package app.core;

import ultra.lite.mod.widget.InlineTextBox;

/**
 * Submits the player's text box on the first IME action, closing the keyboard first.
 */
public final class PlayerEditorListener extends EditorActionOnceListener {
    public final InlineTextBox textBox;

    public PlayerEditorListener(InlineTextBox textBox) {
        this.textBox = textBox;
    }
}
