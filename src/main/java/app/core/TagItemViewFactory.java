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
		Resources roc1 = context.getResources();
		LayoutUtils.initialize(roc1);
		ImageView imageView0 = new ImageView(context);
		parent.addView(imageView0);
		imageView0.setId(R.id.tag_image);
		ViewGroup.LayoutParams layoutParams1 = imageView0.getLayoutParams();
		layoutParams1.width = (int) roc1.getDimension
                (R.dimen.tag_item_size);
		layoutParams1.height = (int) roc1.getDimension
                (R.dimen.tag_item_size);
		// setBackground exists only from API 16; older versions need setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			imageView0.setBackground(roc1.getDrawable
                    (R.drawable.contact_list_image_background));
		} else {
			//noinspection deprecation
			imageView0.setBackgroundDrawable(roc1.getDrawable
                    (R.drawable.contact_list_image_background));
		}
		LayoutUtils.finish(imageView0);

		TextView textView2 = new TextView(context);
		parent.addView(textView2);
		textView2.setId(R.id.tag_name);
		ViewGroup.LayoutParams layoutParams3 = textView2.getLayoutParams();
		layoutParams3.width = -2;
		layoutParams3.height = -2;
		// Pixel unit: 18sp times scaledDensity, e.g. 2 gives 36px.
		textView2.setTextSize(0, (float) (LayoutUtils.scaledDensity * 18.0));
		textView2.setTextColor(roc1.getColor
                (R.color.contact_list_item_text_color));
		int i4 = (int) ((double) LayoutUtils.scale * 10.0);
		textView2.setPadding(i4, 0, i4, 0);
		LayoutUtils.finish(textView2);
		LayoutUtils.finish(parent);

		return parent;
	}
}
