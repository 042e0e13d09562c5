/*
 * Creates a ScreenTransitionLoadingView with a fixed id. When a parent is given the view is made
 * to fill it, and it is added to that parent only if flag is true. Unlike the floating text box,
 * it is returned without being hidden.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ultra.lite.mod.R;
import ultra.lite.mod.widget.ScreenTransitionLoadingView;

public final class ScreenTransitionLoadingViewFactory implements ViewFactory {
	@Override
	public final View createView(Context context, ViewGroup parent, boolean flag) {
		LayoutUtils.initialize(context.getResources());
		ScreenTransitionLoadingView screenTransitionLoadingView = new
                ScreenTransitionLoadingView(context);
		screenTransitionLoadingView.setId(R.id.screen_transition_loading_view);
		if (null != parent) {
			ViewGroup.LayoutParams layoutParams;
			if (flag) {
				parent.addView((View)screenTransitionLoadingView);
				layoutParams = screenTransitionLoadingView.getLayoutParams();
			} else {
				layoutParams = LayoutUtils.generateLayoutParams(parent);
				screenTransitionLoadingView.setLayoutParams(layoutParams);
			}
			// -1 is ViewGroup.LayoutParams.MATCH_PARENT, applied to both width and height.
			layoutParams.width = -1;
			layoutParams.height = -1;
		}

		LayoutUtils.finish((View)screenTransitionLoadingView);

		return screenTransitionLoadingView;
	}
}
