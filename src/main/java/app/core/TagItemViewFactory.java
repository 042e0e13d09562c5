/*
 * Adds a square tag image and a tag name text to a container the caller supplies, rather than
 * building a root of its own. The params read after each addView are made by that parent, so their
 * concrete type depends on the container passed in. Only width and height are set on them, which
 * every ViewGroup.LayoutParams has.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ultra.lite.mod.R;

/**
 * Appends an image and a name directly to parent and returns parent itself; parent must not be
 * null, and attachToParent is ignored.
 */
public final class TagItemViewFactory implements ViewFactory {
	@Override
	public final View createView(Context context, ViewGroup parent, boolean attachToParent) {
		Resources resources = context.getResources();
		LayoutUtils.initialize(resources);
		ImageView imageView = new ImageView(context);
		parent.addView(imageView);
		imageView.setId(R.id.tag_image);
		ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
		// Both sides use tag_item_size, so the image is square.
		imageParams.width = (int) resources.getDimension
                (R.dimen.tag_item_size);
		imageParams.height = (int) resources.getDimension
                (R.dimen.tag_item_size);
		// setBackground exists only from API 16 onward; older versions fall back to
		// setBackgroundDrawable with the same drawable.
		if (Build.VERSION.SDK_INT >= 16) {
			imageView.setBackground(resources.getDrawable
                    (R.drawable.contact_list_image_background));
		} else {
			//noinspection deprecation
			imageView.setBackgroundDrawable(resources.getDrawable
                    (R.drawable.contact_list_image_background));
		}
		LayoutUtils.finish(imageView);

		TextView textView = new TextView(context);
		parent.addView(textView);
		textView.setId(R.id.tag_name);
		ViewGroup.LayoutParams textParams = textView.getLayoutParams();
		textParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		textParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Unit 0 means pixels; with scaledDensity 2.0 the name is drawn at 36 px.
		textView.setTextSize(0, (float) (LayoutUtils.scaledDensity * 18.0));
		textView.setTextColor(resources.getColor
                (R.color.contact_list_item_text_color));
		int horizontalPadding = (int) (LayoutUtils.scale * 10.0);
		textView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
		LayoutUtils.finish(textView);
		// parent is finished last, after both of its new children, and is then returned as the
		// result.
		LayoutUtils.finish(parent);

		return parent;
	}
}
