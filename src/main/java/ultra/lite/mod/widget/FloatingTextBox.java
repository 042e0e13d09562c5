package ultra.lite.mod.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.core.FloatingTextBoxLayout;

/**
 * The floating text box: holds the content that FloatingTextBoxLayout builds (toolbar, edit field
 * and suggestions).
 */
public class FloatingTextBox extends FrameLayout {
    public FloatingTextBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        new FloatingTextBoxLayout().createView(context, this, true);
    }
}
