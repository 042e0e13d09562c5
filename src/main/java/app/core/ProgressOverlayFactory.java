package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ultra.lite.mod.R;

/**
 * Transparent full-size RelativeLayout holding a centred spinner and a 6dp horizontal bar, both
 * GONE until a caller shows them.
 */
public final class ProgressOverlayFactory implements ViewFactory {
	@Override
	public final View createView(Context context, ViewGroup parent, boolean attachToParent) {
		Resources roc1 = context.getResources();
		LayoutUtils.initialize(roc1);
		RelativeLayout linearLayout0 = new RelativeLayout(context);
		if (null != parent) {
			ViewGroup.LayoutParams layoutParams0;
			// When attachToParent is set the root is attached first, so parent supplies its params;
			// otherwise a new view has none and LayoutUtils builds them.
			if (attachToParent) {
				parent.addView(linearLayout0);
				layoutParams0 = linearLayout0.getLayoutParams();
			} else {
				layoutParams0 = LayoutUtils.generateLayoutParams(parent);
				linearLayout0.setLayoutParams(layoutParams0);
			}
			layoutParams0.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams0.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}

		linearLayout0.setBackgroundColor(Color.TRANSPARENT);

		ProgressBar progressBar1 = new ProgressBar(context, null,
				android.R.attr.progressBarStyle);
		linearLayout0.addView(progressBar1);
		progressBar1.setId(R.id.spinner);

		// The cast is valid only because addView above gave the child RelativeLayout params.
		RelativeLayout.LayoutParams richRelativeLayoutParams2 = (RelativeLayout.LayoutParams) progressBar1
				.getLayoutParams();
		richRelativeLayoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		richRelativeLayoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		richRelativeLayoutParams2.addRule(13);
		progressBar1.setVisibility(View.GONE);
		LayoutUtils.finish(progressBar1);

		ProgressBar progressBar3 = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		linearLayout0.addView(progressBar3);

		progressBar3.setId(R.id.horizontalProgress);

		RelativeLayout.LayoutParams richRelativeLayoutParams4 = (RelativeLayout.LayoutParams) progressBar3
				.getLayoutParams();
		richRelativeLayoutParams4.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// 6dp in pixels, truncated: density 2.625 gives 15.75, so 15.
		richRelativeLayoutParams4.height = (int) (LayoutUtils.scale * 6.0);
		progressBar3.setProgressDrawable(roc1
				.getDrawable(R.drawable.screen_transition_progress));
		progressBar3.setVisibility(View.GONE);
		LayoutUtils.finish(progressBar3);

		LayoutUtils.finish(linearLayout0);

		return linearLayout0;
	}
}
