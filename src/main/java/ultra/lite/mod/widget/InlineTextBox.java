package ultra.lite.mod.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.core.InlineTextBoxLayout;

/**
 * The inline text box: holds the content that InlineTextBoxLayout builds (edit field, toolbar and
 * suggestions).
 */
public class InlineTextBox extends FrameLayout {
    public InlineTextBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        new InlineTextBoxLayout().createView(context, this, true);
    }
}
