/*
 * Builds a LinearLayout holding one large indeterminate ProgressBar with id spinner. Both views
 * are set to fill their parents, and the spinner is returned visible.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import ultra.lite.mod.R;

public final class SpinnerViewFactory implements ViewFactory {
	@Override
	public final View createView(Context context, ViewGroup parent, boolean flag) {
		LayoutUtils.initialize(context.getResources());
		LinearLayout linearLayout0 = new LinearLayout(context);
		// Params are set only when parent is non-null. With flag false the layout is not attached
		// to parent, so the caller must add it.
		if (null != parent) {
			ViewGroup.LayoutParams layoutParams0;
			if (flag) {
				parent.addView((View)linearLayout0);
				layoutParams0 = linearLayout0.getLayoutParams();
			} else {
				layoutParams0 = LayoutUtils.generateLayoutParams(parent);
				linearLayout0.setLayoutParams(layoutParams0);
			}
			layoutParams0.width = -1;
			layoutParams0.height = -1;
		}

		ProgressBar progressBar1 = new ProgressBar(context, null,
				android.R.attr.progressBarStyleLarge);
		linearLayout0.addView((View)progressBar1);
		progressBar1.setId(R.id.spinner);

		LinearLayout.LayoutParams commonLinearLayoutParams2 = (LinearLayout.LayoutParams) progressBar1.getLayoutParams();
		// -1 is MATCH_PARENT, so the spinner's view bounds cover the whole layout rather than
		// wrapping its circle.
		commonLinearLayoutParams2.width = -1;
		commonLinearLayoutParams2.height = -1;
		LayoutUtils.finish((View)progressBar1);
		LayoutUtils.finish((View)linearLayout0);

		return linearLayout0;
	}
}
