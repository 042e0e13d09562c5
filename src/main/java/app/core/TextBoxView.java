package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import ultra.lite.mod.R;
import ultra.lite.mod.widget.InlineTextBox;

/**
 * An inline text box that keeps its edit field (the one InlineTextBoxLayout builds) as textValue.
 */
public class TextBoxView extends InlineTextBox {
    public final EditText textValue;

    public TextBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textValue = (EditText) findViewById(R.id.inline_textbox_edittext);
    }
}
