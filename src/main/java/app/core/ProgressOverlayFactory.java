/*
 * Builds a transparent RelativeLayout overlay holding two progress indicators, both GONE at first.
 * One is a centred indeterminate spinner with id spinner; the other is a horizontal bar with id
 * horizontalProgress drawn with the screen_transition_progress drawable. Callers find either one
 * by its id and show it; because the overlay has no colour of its own, the content beneath stays
 * visible.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ultra.lite.mod.R;

public final class ProgressOverlayFactory implements ViewFactory {
	@Override
	public final View createView(Context context, ViewGroup parent, boolean attachToParent) {
		Resources resources = context.getResources();
		LayoutUtils.initialize(resources);
		RelativeLayout overlay = new RelativeLayout(context);
		if (null != parent) {
			ViewGroup.LayoutParams layoutParams;
			// When attachToParent is set the root is attached first, so parent supplies its params;
			// otherwise a new view has none and LayoutUtils builds them.
			if (attachToParent) {
				parent.addView(overlay);
				layoutParams = overlay.getLayoutParams();
			} else {
				layoutParams = LayoutUtils.generateLayoutParams(parent);
				overlay.setLayoutParams(layoutParams);
			}
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}

		overlay.setBackgroundColor(Color.TRANSPARENT);

		ProgressBar spinner = new ProgressBar(context, null,
				android.R.attr.progressBarStyle);
		overlay.addView(spinner);
		spinner.setId(R.id.spinner);

		RelativeLayout.LayoutParams spinnerParams = (RelativeLayout.LayoutParams) spinner
				.getLayoutParams();
		spinnerParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		spinnerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// 13 is RelativeLayout.CENTER_IN_PARENT, so the spinner sits in the middle of the overlay.
		spinnerParams.addRule(13);
		spinner.setVisibility(View.GONE);
		LayoutUtils.finish(spinner);

		ProgressBar horizontalProgress = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		overlay.addView(horizontalProgress);

		horizontalProgress.setId(R.id.horizontalProgress);

		RelativeLayout.LayoutParams horizontalProgressParams = (RelativeLayout.LayoutParams) horizontalProgress
				.getLayoutParams();
		// With no alignment rule the bar sits at the overlay's top edge, full width and 6 times
		// LayoutUtils.scale high; with scale 2.0 that is 12 px.
		horizontalProgressParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		horizontalProgressParams.height = (int) (LayoutUtils.scale * 6.0);
		horizontalProgress.setProgressDrawable(resources
				.getDrawable(R.drawable.screen_transition_progress));
		horizontalProgress.setVisibility(View.GONE);
		LayoutUtils.finish(horizontalProgress);

		LayoutUtils.finish(overlay);

		return overlay;
	}
}
