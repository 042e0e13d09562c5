/*
 * Builds a contact row in code: a white RelativeLayout holding a fixed-size image on the left and
 * a 40-unit-tall text label to its right, which later code finds by their R.id values.
 * LayoutUtils.initialize runs before any read of LayoutUtils.scale. Each child is added to its
 * parent before its params are read, because those params come from the addView call.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ultra.lite.mod.R;

public final class ContactListItemLayout implements ViewFactory
{
	@Override
	public final View createView(Context context,ViewGroup parent,boolean attachToRoot)
	{
		// resources
		Resources res = context.getResources();
		LayoutUtils.initialize(res);

		// item - RelativeLayout
		RelativeLayout item = new RelativeLayout(context);
		if (parent != null) {
			ViewGroup.LayoutParams layoutParams;
			if (attachToRoot) {
				parent.addView(item);
				layoutParams = item.getLayoutParams();
			} else {
				layoutParams = LayoutUtils.generateLayoutParams(parent);
				item.setLayoutParams(layoutParams);
			}
			// -1 is MATCH_PARENT, so the row fills its parent in both directions, whichever branch
			// supplied the params.
			layoutParams.width = -1;
			layoutParams.height = -1;
		}
		item.setBackgroundColor(res.getColor(R.color.white));

		// image - ImageView
		ImageView image = new ImageView(context);
		item.addView(image);
		image.setId(R.id.contact_list_image);
		{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)image.getLayoutParams();
			// At a scale of 2.0 this gives an 80 by 80 px image.
			layoutParams.height = layoutParams.width = (int)(40.0 * LayoutUtils.scale);
		}
		if (Build.VERSION.SDK_INT >= 16) {
			image.setBackground(res.getDrawable(R.drawable.contact_list_image_background));
		} else {
			image.setBackgroundDrawable(res.getDrawable(R.drawable.contact_list_image_background));
		}
		LayoutUtils.finish(image);

		// text - TextView
		TextView text = new TextView(context);
		item.addView(text);
		text.setId(R.id.contact_list_text);
		{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)text.getLayoutParams();
			layoutParams.width = -1;
			layoutParams.height = (int)(40.0 * LayoutUtils.scale);
			// Rule 1 is RIGHT_OF, so the label starts where the image ends, and width -1 takes the
			// rest of the row.
			layoutParams.addRule(1,R.id.contact_list_image);
		}
		// 19 is CENTER_VERTICAL | LEFT, so the text is vertically centred and starts after the 10
		// × scale left padding, which is 20 px at 2.0.
		text.setGravity(19);
		text.setTextColor(res.getColor(R.color.contact_list_item_text_color));
		text.setPadding((int)(10.0 * LayoutUtils.scale), 0, 0, 0);
		LayoutUtils.finish(text);

		// finish view construction
		LayoutUtils.finish(item);
		return item;
	}
}
