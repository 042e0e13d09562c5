/*
 * Builds a FrameLayout holding a play-icon ImageView with id play_button, which fills the frame
 * and starts GONE, so callers must show it themselves. The frame fills parent when a parent is
 * given and is added to it only when attachToParent is true.
 */
package app.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ultra.lite.mod.R;

public final class PlayButtonViewFactory implements ViewFactory {
	@Override
	public final View createView(Context context, ViewGroup parent, boolean attachToParent) {
		LayoutUtils.initialize(context.getResources());
		FrameLayout frameLayout = new FrameLayout(context);
		if (null != parent) {
			ViewGroup.LayoutParams layoutParams;
			if (attachToParent) {
				parent.addView(frameLayout);
				layoutParams = frameLayout.getLayoutParams();
			} else {
				layoutParams = LayoutUtils.generateLayoutParams(parent);
				frameLayout.setLayoutParams(layoutParams);
			}
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		ImageView playButton = new ImageView(context);
		frameLayout.addView(playButton);
		playButton.setId(R.id.play_button);

		FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) playButton.getLayoutParams();
		buttonParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		buttonParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		// The image view is MATCH_PARENT in both directions, so its icon is placed by ImageView's
		// default FIT_CENTER scale type, which scales it to fit and centres it inside the frame.
		buttonParams.gravity = Gravity.CENTER;
		playButton.setImageResource(R.drawable.video_play_icon);
		playButton.setVisibility(View.GONE);

		LayoutUtils.finish(playButton);
		LayoutUtils.finish(frameLayout);

		return frameLayout;
	}
}
