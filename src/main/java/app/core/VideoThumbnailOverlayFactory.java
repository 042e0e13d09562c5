package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ultra.lite.mod.R;

/**
 * Bottom strip over a video thumbnail: camcorder icon at the start, duration text at the end,
 * padded and tinted.
 */
public final class VideoThumbnailOverlayFactory implements ViewFactory {
	@Override
	public final View createView(Context context, ViewGroup parent, boolean attachToParent) {
		Resources roc1 = context.getResources();
		LayoutUtils.initialize(roc1);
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
			// Both branches must yield FrameLayout.LayoutParams, or this cast throws
			// ClassCastException.
			FrameLayout.LayoutParams commonFrameLayoutParams1 = (FrameLayout.LayoutParams) layoutParams0;
			commonFrameLayoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// WRAP_CONTENT height with bottom gravity keeps the strip at the foot of a FrameLayout
			// parent.
			commonFrameLayoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			commonFrameLayoutParams1.gravity = Gravity.BOTTOM;
		}

		// The same padding dimension on all four sides, truncated to whole pixels.
		frameLayout0.setPadding((int)roc1.getDimension
                (R.dimen.gallery_video_item_overlay_padding),
				(int) roc1.getDimension(R.dimen.gallery_video_item_overlay_padding),
				(int) roc1.getDimension(R.dimen.gallery_video_item_overlay_padding),
				(int) roc1.getDimension(R.dimen.gallery_video_item_overlay_padding));
		frameLayout0.setBackgroundColor(roc1.getColor
                (R.color.gallery_video_item_overlay_bg));
		ImageView imageView2 = new ImageView(context);
		frameLayout0.addView(imageView2);
		imageView2.setId(R.id.camcorder_icon);

		FrameLayout.LayoutParams commonFrameLayoutParams3 = (FrameLayout.LayoutParams) imageView2.getLayoutParams();
		commonFrameLayoutParams3.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		commonFrameLayoutParams3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		commonFrameLayoutParams3.gravity = Gravity.START;

		imageView2.setImageResource(R.drawable.camcorder_icon);
		LayoutUtils.finish(imageView2);

		TextView textView4 = new TextView(context);
		frameLayout0.addView(textView4);
		textView4.setId(R.id.video_duration);
		FrameLayout.LayoutParams commonFrameLayoutParams5 = (FrameLayout.LayoutParams) textView4.getLayoutParams();
		commonFrameLayoutParams5.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		commonFrameLayoutParams5.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		commonFrameLayoutParams5.gravity = Gravity.END;

		// This centres the text inside the view; the layout gravity above places the view itself
		// at the end.
		textView4.setGravity(16);//GRAVITY_CENTER_VERTICAL;

		textView4.setTextColor(roc1.getColor(R.color.white));
		textView4.setTextSize(0, roc1.getDimension
                (R.dimen.video_duration_text_size));
		LayoutUtils.finish(textView4);
		LayoutUtils.finish(frameLayout0);

		return frameLayout0;
	}
}
