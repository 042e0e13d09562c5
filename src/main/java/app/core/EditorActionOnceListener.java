/*
 * Handles the keyboard's action key once per listener. onEditorAction filters by action ID, runs
 * performAction on the first matching action and then sets handled.
 */
package app.core;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public abstract class EditorActionOnceListener implements TextView.OnEditorActionListener {
    public boolean handled = false;

    /**
     * Any subclass other than PlayerEditorListener is cast to SearchEditorListener and submits its
     * search box. A PlayerEditorListener hides the keyboard before it submits.
     */
    public void performAction(TextView textView) {
        if (!(this instanceof PlayerEditorListener)) {
            ((SearchEditorListener) this).searchBox.submit();
            return;
        }
        PlayerEditorListener listener = (PlayerEditorListener) this;
        KeyboardUtils.hideKeyboard(listener.textBox.getContext(), ((TextBoxView) listener.textBox).textValue);
        listener.textBox.submit();
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (!(actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT ||  actionId == EditorInfo.IME_ACTION_DONE)) {
            // Returning false for any other action ID leaves the event to default handling.
            return false;
        }
        if (!this.handled) {
            performAction(textView);
            this.handled = true;
        }
        // Returns true even when already handled, so repeated presses of a matching key are
        // consumed with no effect.
        return true;
    }
}
