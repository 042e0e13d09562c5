/*
 * Builds an inline text box in a transparent, full-size RelativeLayout. It holds a wrap-sized edit
 * field, a suggestions header and a contact list that both start gone, and a black tool bar pinned
 * to the bottom with a right-aligned text button. The list stretches between the header and the
 * tool bar through id rules, which RelativeLayout resolves after all children are added, so adding
 * the tool bar last does not matter. Children are added before their params are cast, because
 * those params come from addView.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ultra.lite.mod.R;

public final class InlineTextBoxLayout implements ViewFactory
{
	@Override
	public final View createView(Context context,ViewGroup parent,boolean attachToRoot)
	{
		// resources
		Resources res = context.getResources();
		LayoutUtils.initialize(res);

		// view
		RelativeLayout viewContainerView = new RelativeLayout(context);
		viewContainerView.setId(R.id.inline_textbox_container);
		if (parent != null) {
			ViewGroup.LayoutParams layoutParams;
			if (attachToRoot) {
				parent.addView(viewContainerView);
				layoutParams = viewContainerView.getLayoutParams();
			} else {
				layoutParams = LayoutUtils.generateLayoutParams(parent);
				viewContainerView.setLayoutParams(layoutParams);
			}
			layoutParams.width = -1;
			layoutParams.height = -1;
		}
		viewContainerView.setBackgroundColor(res.getColor(android.R.color.transparent));

		// edit_text - EditText
		EditText editText = new EditText(context);
		viewContainerView.addView(editText);
		editText.setId(R.id.inline_textbox_edittext);
		{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)editText.getLayoutParams();
			layoutParams.height = -2;
			// -2 is WRAP_CONTENT in both directions, so the field grows with its text. With no
			// position rule it sits at the container's top-left corner.
			layoutParams.width = -2;
		}
		if (Build.VERSION.SDK_INT >= 16) {
			editText.setBackground(res.getDrawable(R.drawable.inline_text_box_light_background));
		} else {
			editText.setBackgroundDrawable(res.getDrawable(R.drawable.inline_text_box_light_background));
		}
		// The side padding is uneven: 4 × scale on the left and 2 × scale on the right, which is 8
		// and 4 px at 2.0, with none above or below.
		editText.setPadding((int)(4.0 * LayoutUtils.scale), 0, (int)(2.0 * LayoutUtils.scale), 0);
		editText.setCursorVisible(true);
		LayoutUtils.finish(editText);

		// suggestions - TextView
		TextView suggestions = new TextView(context);
		viewContainerView.addView(suggestions);
		suggestions.setId(R.id.contact_list_suggestions);
		{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)suggestions.getLayoutParams();
			layoutParams.width = -1;
			// With no position rule the header sits at the top of the container; at a scale of 2.0
			// it is 80 px tall.
			layoutParams.height = (int)(40.0 * LayoutUtils.scale);
		}
		// 19 is CENTER_VERTICAL | LEFT, so the text is vertically centred and starts after the 10
		// × scale left padding.
		suggestions.setGravity(19);
		suggestions.setTextColor(res.getColor(R.color.contact_list_head_text_color));
		suggestions.setPadding((int)(10.0 * LayoutUtils.scale), 0, 0, 0);
		suggestions.setBackgroundColor(res.getColor(R.color.contact_list_head_bg_color));
		suggestions.setVisibility(View.GONE);
		LayoutUtils.finish(suggestions);

		// contact_list - ListView
		ListView contactList = new ListView(context);
		viewContainerView.addView(contactList);
		contactList.setId(R.id.inline_textbox_contact_list);
		{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)contactList.getLayoutParams();
			layoutParams.width = -1;
			layoutParams.height = -1;
			layoutParams.addRule(3,R.id.contact_list_suggestions);
			// Rule 3 (BELOW) and rule 2 (ABOVE) together fix the list's top and bottom edges. The
			// -1 height is therefore bounded by the gap between the header and the tool bar, not
			// by the whole container.
			layoutParams.addRule(2,R.id.inline_textbox_tool_bar);
		}
		contactList.setBackgroundColor(res.getColor(R.color.white));
		contactList.setDivider(new ColorDrawable(res.getColor(R.color.contact_list_divider_color)));
		contactList.setDividerHeight((int)(1.0 * LayoutUtils.scale));
		contactList.setVisibility(View.GONE);
		LayoutUtils.finish(contactList);

		// tool_bar - RelativeLayout
		RelativeLayout tool_bar = new RelativeLayout(context);
		viewContainerView.addView(tool_bar);
		tool_bar.setId(R.id.inline_textbox_tool_bar);
		{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tool_bar.getLayoutParams();
			layoutParams.width = -1;
			layoutParams.height = -2;
			// Rule 12 is ALIGN_PARENT_BOTTOM. The bar wraps its content, so its height comes from
			// the button's dimension-resource height.
			layoutParams.addRule(12);
		}
		tool_bar.setBackgroundColor(res.getColor(android.R.color.black));

		// rightButton - TextView
		TextView rightButton = new TextView(context);
		tool_bar.addView(rightButton);
		rightButton.setId(R.id.inline_textbox_right_button);
		{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)rightButton.getLayoutParams();
			layoutParams.width = -2;
			layoutParams.height = (int)res.getDimension(R.dimen.toolbar_button_height);
			// Rule 11 is ALIGN_PARENT_RIGHT, which keeps the button at the tool bar's right edge.
			layoutParams.addRule(11);
		}
		rightButton.setPadding((int)(24.0 * LayoutUtils.scale), 0, (int)(24.0 * LayoutUtils.scale), 0);
		rightButton.setGravity(17);
		// Unit 0 is raw pixels, so the size is 18 × LayoutUtils.scaledDensity px with no further
		// system scaling. At 2.0 that is 36 px.
		rightButton.setTextSize(0, (float)(18.0 * LayoutUtils.scaledDensity));
		rightButton.setTextColor(res.getColor(android.R.color.white));
		rightButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		rightButton.setBackgroundColor(res.getColor(android.R.color.transparent));
		LayoutUtils.finish(rightButton);

		// finish view construction
		LayoutUtils.finish(tool_bar);

		// finish view construction
		LayoutUtils.finish(viewContainerView);
		return viewContainerView;
	}
}
