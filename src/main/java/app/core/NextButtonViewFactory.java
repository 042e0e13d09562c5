/*
 * Creates a single bold, centered TextView with id next_button, meant as a full-width bar, and
 * returns it. When a parent is given, the view is added at once or only given params built from
 * it. Its height then comes from the multipicker_bar_height dimension, truncated to int, and its
 * text size from multipicker_button_text_size, in pixels (unit 0). With no parent it gets no
 * layout params here.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ultra.lite.mod.R;

public final class NextButtonViewFactory implements ViewFactory {
    @Override
    public final View createView(Context context, ViewGroup viewGroup, boolean attachToParent) {
        ViewGroup.LayoutParams layoutParams;
        Resources resources = context.getResources();
        LayoutUtils.initialize(resources);
        TextView textView = new TextView(context);
        textView.setId(R.id.next_button);
        if (viewGroup != null) {
            if (attachToParent) {
                viewGroup.addView(textView);
                layoutParams = textView.getLayoutParams();
            } else {
                layoutParams = LayoutUtils.generateLayoutParams(viewGroup);
                textView.setLayoutParams(layoutParams);
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) resources.getDimension(R.dimen.multipicker_bar_height);
        }
        textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        textView.setTextSize(0, resources.getDimension(R.dimen.multipicker_button_text_size));
        textView.setGravity(Gravity.CENTER);
        LayoutUtils.finish(textView);
        return textView;
    }
}
