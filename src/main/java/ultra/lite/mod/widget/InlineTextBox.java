package ultra.lite.mod.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.moblica.common.xmob.ui.WindowManager;

import app.core.ActionDispatcher;
import app.core.InlineTextBoxLayout;

/**
 * The inline text box: holds the content that InlineTextBoxLayout builds (edit field, toolbar and
 * suggestions).
 */
public class InlineTextBox extends FrameLayout {
    /** The screen command the box fires when submitted: set by the screen code that shows it. */
    public WindowManager windowManager;
    public int screenId;
    public short actionType;

    public InlineTextBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        new InlineTextBoxLayout().createView(context, this, true);
    }

    /** Fires the box's command on its screen (nothing once that screen is no longer shown). */
    public void submit() {
        ActionDispatcher.dispatchAction(windowManager, screenId, actionType);
    }
}
