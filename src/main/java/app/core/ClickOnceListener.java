/*
 * Lets a click listener act on its first click only: onClick runs performClick and then sets
 * clicked, so every later click is ignored.
 */
package app.core;

import android.view.View;

public abstract class ClickOnceListener implements View.OnClickListener {
    public boolean clicked = false;

    /**
     * Any subclass other than InlineTextBoxHolder is cast to ControlClickListener and submits its
     * control. An InlineTextBoxHolder submits its text box and then hides the keyboard.
     */
    public void performClick(View view) {
        if (!(this instanceof InlineTextBoxHolder)) {
            ((ControlClickListener) this).control.submit();
            return;
        }
        InlineTextBoxHolder holder = (InlineTextBoxHolder) this;
        holder.textBox.submit();
        KeyboardUtils.hideKeyboard(holder.textBox.getContext(), ((TextBoxView) holder.textBox).textValue);
    }

    @Override 
    public final void onClick(View view) {
        if (!this.clicked) {
            performClick(view);
            // The flag is set after performClick, so if that call throws, the next click tries
            // again.
            this.clicked = true;
        }
    }
}
