/*
 * Creates a SnackBarView2 with id snack_bar_view and returns it set to GONE, so it takes no space
 * until shown. When a parent is given, it is added at once or only given params built from it, and
 * in both cases spans the full width with its height wrapped to its content; with no parent it
 * gets no params here.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ultra.lite.mod.R;

public final class SnackBarViewFactory implements ViewFactory {
    @Override
    public final View createView(Context context, ViewGroup viewGroup, boolean attachToParent) {
        ViewGroup.LayoutParams layoutParams;
        LayoutUtils.initialize(context.getResources());
        SnackBarView2 snackBarView2 = new SnackBarView2(context);
        snackBarView2.setId(R.id.snack_bar_view);
        if (viewGroup != null) {
            if (attachToParent) {
                viewGroup.addView(snackBarView2);
                layoutParams = snackBarView2.getLayoutParams();
            } else {
                layoutParams = LayoutUtils.generateLayoutParams(viewGroup);
                snackBarView2.setLayoutParams(layoutParams);
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        snackBarView2.setVisibility(View.GONE);
        LayoutUtils.finish(snackBarView2);
        return snackBarView2;
    }
}
