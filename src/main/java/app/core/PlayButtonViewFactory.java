package app.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ultra.lite.mod.R;

/**
 * Full-size FrameLayout with a centred play icon that starts GONE; callers must make it visible.
 */
public final class PlayButtonViewFactory implements ViewFactory {
	@Override
	public final View createView(Context context, ViewGroup parent, boolean attachToParent) {
		LayoutUtils.initialize(context.getResources());
		FrameLayout frameLayout0 = new FrameLayout(context);
		if (null != parent) {
			ViewGroup.LayoutParams layoutParams0;
			if (attachToParent) {
				parent.addView(frameLayout0);
				layoutParams0 = frameLayout0.getLayoutParams();
			} else {
				layoutParams0 = LayoutUtils.generateLayoutParams(parent);
				frameLayout0.setLayoutParams(layoutParams0);
			}
			layoutParams0.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams0.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		ImageView imageView1 = new ImageView(context);
		frameLayout0.addView(imageView1);
		imageView1.setId(R.id.play_button);

		// FrameLayout params are present because addView ran first; the cast relies on that order.
		FrameLayout.LayoutParams commonFrameLayoutParams2 = (FrameLayout.LayoutParams) imageView1.getLayoutParams();
		commonFrameLayoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
		commonFrameLayoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
		commonFrameLayoutParams2.gravity = Gravity.CENTER;
		imageView1.setImageResource(R.drawable.video_play_icon);
		imageView1.setVisibility(View.GONE);

		LayoutUtils.finish(imageView1);
		LayoutUtils.finish(frameLayout0);

		return frameLayout0;
	}
}
