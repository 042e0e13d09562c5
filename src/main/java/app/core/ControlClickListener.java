package app.core;

import ultra.lite.mod.widget.InlineTextBox;

/**
 * Submits the control's text box on its first click.
 */
public final class ControlClickListener extends ClickOnceListener {
    public final InlineTextBox control;

    public ControlClickListener(InlineTextBox control) {
        this.control = control;
    }
}
