/*
 * Builds a strip for a video thumbnail: a padded FrameLayout with a tinted background, holding a
 * camcorder icon at the start edge and a duration text at the end edge. The strip is full width
 * and wraps its content height, so it is as tall as the taller of its two children plus padding.
 * No text is set here; the ids camcorder_icon and video_duration let callers find the views and
 * fill them in.
 */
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

public final class VideoThumbnailOverlayFactory implements ViewFactory {
	@Override
	public final View createView(Context context, ViewGroup parent, boolean attachToParent) {
		Resources resources = context.getResources();
		LayoutUtils.initialize(resources);
		FrameLayout overlay = new FrameLayout(context);
		if (null != parent) {
			ViewGroup.LayoutParams layoutParams;
			if (attachToParent) {
				parent.addView(overlay);
				layoutParams = overlay.getLayoutParams();
			} else {
				layoutParams = LayoutUtils.generateLayoutParams(parent);
				overlay.setLayoutParams(layoutParams);
			}
			// This cast needs the params obtained above to be FrameLayout.LayoutParams, as a
			// FrameLayout parent gives; any other kind throws ClassCastException. BOTTOM gravity
			// then pins the strip to the bottom of that parent.
			FrameLayout.LayoutParams overlayParams = (FrameLayout.LayoutParams) layoutParams;
			overlayParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			overlayParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			overlayParams.gravity = Gravity.BOTTOM;
		}

		// The same dimension is read for all four sides, so the padding is even all round.
		overlay.setPadding((int)resources.getDimension
                (R.dimen.gallery_video_item_overlay_padding),
				(int) resources.getDimension(R.dimen.gallery_video_item_overlay_padding),
				(int) resources.getDimension(R.dimen.gallery_video_item_overlay_padding),
				(int) resources.getDimension(R.dimen.gallery_video_item_overlay_padding));
		overlay.setBackgroundColor(resources.getColor
                (R.color.gallery_video_item_overlay_bg));
		ImageView iconView = new ImageView(context);
		overlay.addView(iconView);
		iconView.setId(R.id.camcorder_icon);

		FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
		iconParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		iconParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// START and END follow the layout direction, so in right-to-left layouts the icon and the
		// duration swap sides.
		iconParams.gravity = Gravity.START;

		iconView.setImageResource(R.drawable.camcorder_icon);
		LayoutUtils.finish(iconView);

		TextView durationView = new TextView(context);
		overlay.addView(durationView);
		durationView.setId(R.id.video_duration);
		// Both children are WRAP_CONTENT in the same FrameLayout and told apart only by gravity,
		// so a long duration text can overlap the icon.
		FrameLayout.LayoutParams durationParams = (FrameLayout.LayoutParams) durationView.getLayoutParams();
		durationParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		durationParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		durationParams.gravity = Gravity.END;

		durationView.setGravity(16);//GRAVITY_CENTER_VERTICAL;

		durationView.setTextColor(resources.getColor(R.color.white));
		durationView.setTextSize(0, resources.getDimension
                (R.dimen.video_duration_text_size));
		LayoutUtils.finish(durationView);
		LayoutUtils.finish(overlay);

		return overlay;
	}
}
