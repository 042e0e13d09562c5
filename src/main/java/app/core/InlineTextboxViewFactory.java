package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ultra.lite.mod.R;
import ultra.lite.mod.widget.InlineTextBox;

/**
 * Full-size InlineTextBox that starts GONE, so nothing shows until a caller sets it visible. Its
 * id is the inflated id of the inline_textbox stub in MainLayoutFactory.
 */
public final class InlineTextboxViewFactory implements ViewFactory {
    @Override
    public final View createView(Context context, ViewGroup parent, boolean flag) {
        LayoutUtils.initialize(context.getResources());
        InlineTextBox inlineTextBox = new InlineTextBox(context, null);
        inlineTextBox.setId(R.id.inline_textbox);
        if (null != parent) {
            ViewGroup.LayoutParams layoutParams0;
            if (flag) {
                parent.addView(inlineTextBox);
                layoutParams0 = inlineTextBox.getLayoutParams();
            } else {
                layoutParams0 = LayoutUtils.generateLayoutParams(parent);
                inlineTextBox.setLayoutParams(layoutParams0);
            }
            // -1 is MATCH_PARENT in both directions.
            layoutParams0.width = -1;
            layoutParams0.height = -1;
        }
        inlineTextBox.setVisibility(View.GONE);
        LayoutUtils.finish(inlineTextBox);
        return inlineTextBox;
    }
}
