/*
 * A ClickOnceListener subclass that keeps the given InlineTextBox in a public final field.
 */
package app.core;

import ultra.lite.mod.widget.InlineTextBox;

public final class InlineTextBoxHolder extends ClickOnceListener {

    public final InlineTextBox textBox;

    public InlineTextBoxHolder(InlineTextBox textBox) {
        this.textBox = textBox;
    }
}
