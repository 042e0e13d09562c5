/*
 * Builds a floating text entry panel stacked up from the bottom of a full-size RelativeLayout. At
 * the bottom is a black tool bar with a right-aligned text button; above it is a framed edit field
 * with an overlaid inline button; above that is a box for a suggestions header and a contact list.
 * Placement works only through id rules, so the ABOVE and BELOW rules resolve against the ids set
 * here, and changing one breaks the stack. Each child is added to its parent before its params are
 * cast, because the params come from that parent's addView.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ultra.lite.mod.R;

public final class FloatingTextBoxLayout implements ViewFactory
{
	@Override
	public final View createView(Context context,ViewGroup parent,boolean attachToRoot)
	{
		// resources
		Resources res = context.getResources();
		LayoutUtils.initialize(res);

		// view
		RelativeLayout viewContainerView = new RelativeLayout(context);
		viewContainerView.setId(R.id.floating_textbox_container);
		if (parent != null) {
			ViewGroup.LayoutParams layoutParams;
			// When attached, addView gives the container params generated by the parent, and the
			// width and height below are written into that same object. Otherwise LayoutUtils
			// supplies params, which are set on the view before the sizes are written.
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

		// tool_bar - RelativeLayout
		RelativeLayout tool_bar = new RelativeLayout(context);
		viewContainerView.addView(tool_bar);
		tool_bar.setId(R.id.floating_textbox_tool_bar);
		{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tool_bar.getLayoutParams();
			layoutParams.width = -1;
			layoutParams.height = -2;
			// Rule 12 is ALIGN_PARENT_BOTTOM, which anchors the tool bar, and so the whole stack,
			// to the bottom of the container.
			layoutParams.addRule(12);
		}
		tool_bar.setBackgroundColor(res.getColor(android.R.color.black));

		// rightButton - TextView
		TextView rightButton = new TextView(context);
		tool_bar.addView(rightButton);
		rightButton.setId(R.id.floating_textbox_right_button);
		{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)rightButton.getLayoutParams();
			layoutParams.width = -2;
			layoutParams.height = (int)res.getDimension(R.dimen.toolbar_button_height);
			// Rule 11 is ALIGN_PARENT_RIGHT. The height comes from a dimension resource, while the
			// width wraps the text plus the 24 × scale side padding, which is 48 px on each side
			// at 2.0.
			layoutParams.addRule(11);
		}
		rightButton.setPadding((int)(24.0 * LayoutUtils.scale), 0, (int)(24.0 * LayoutUtils.scale), 0);
		// 17 is CENTER, which places the label in the middle of the fixed-height button.
		rightButton.setGravity(17);
		// Unit 0 is raw pixels, so the size is 18 × LayoutUtils.scaledDensity px. At 2.0 that is 36
		// px.
		rightButton.setTextSize(0, (float)(18.0 * LayoutUtils.scaledDensity));
		rightButton.setTextColor(res.getColor(android.R.color.white));
		rightButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		rightButton.setBackgroundColor(res.getColor(android.R.color.transparent));
		LayoutUtils.finish(rightButton);

		// finish view construction
		LayoutUtils.finish(tool_bar);

		// wrapper - FrameLayout
		FrameLayout wrapper = new FrameLayout(context);
		viewContainerView.addView(wrapper);
		wrapper.setId(R.id.floating_textbox_wrapper);
		{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)wrapper.getLayoutParams();
			layoutParams.width = -1;
			layoutParams.height = -2;
			// Rule 2 is ABOVE, so the wrapper sits directly on top of the tool bar. It wraps its
			// content, so its height follows the edit field plus the 6 × scale bottom padding.
			layoutParams.addRule(2,R.id.floating_textbox_tool_bar);
		}
		// setBackground exists only from API 16, so older versions fall back to
		// setBackgroundDrawable with the same drawable.
		if (Build.VERSION.SDK_INT >= 16) {
			wrapper.setBackground(res.getDrawable(R.drawable.floating_text_box_background));
		} else {
			wrapper.setBackgroundDrawable(res.getDrawable(R.drawable.floating_text_box_background));
		}
		wrapper.setPadding(0, 0, 0, (int)(6.0 * LayoutUtils.scale));

		// edit_text - EditText
		EditText editText = new EditText(context);
		wrapper.addView(editText);
		editText.setId(R.id.floating_textbox_edit_text);
		{
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)editText.getLayoutParams();
			layoutParams.height = -2;
			layoutParams.width = -1;
		}
		editText.setTextColor(res.getColor(android.R.color.black));
		// Resource 0 removes the EditText's default background, leaving the wrapper's drawable as
		// the visible frame around the field.
		editText.setBackgroundResource(0);
		editText.setPadding((int)res.getDimension(R.dimen.textbox_edit_text_horizontal_padding), (int)res.getDimension(R.dimen.textbox_edit_text_vertical_padding), (int)res.getDimension(R.dimen.textbox_edit_text_horizontal_padding), (int)res.getDimension(R.dimen.textbox_edit_text_vertical_padding));
		editText.setCursorVisible(true);
		LayoutUtils.finish(editText);

		// inline_button - ImageView
		ImageView inline_button = new ImageView(context);
		wrapper.addView(inline_button);
		inline_button.setId(R.id.floating_textbox_inline_button);
		{
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)inline_button.getLayoutParams();
			layoutParams.width = -2;
			layoutParams.height = -2;
			// 8388693 is bottom|end, which puts the button in the bottom end corner, drawn over
			// the edit field because it is added later. It starts invisible.
			layoutParams.gravity = 8388693;
		}
		inline_button.setPadding((int)res.getDimension(R.dimen.textbox_edit_text_horizontal_padding), (int)res.getDimension(R.dimen.textbox_edit_text_vertical_padding), (int)res.getDimension(R.dimen.textbox_edit_text_horizontal_padding), (int)res.getDimension(R.dimen.textbox_edit_text_vertical_padding));
		inline_button.setVisibility(View.INVISIBLE);
		LayoutUtils.finish(inline_button);

		// finish view construction
		LayoutUtils.finish(wrapper);

		// suggestions_box - RelativeLayout
		RelativeLayout suggestions_box = new RelativeLayout(context);
		viewContainerView.addView(suggestions_box);
		{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)suggestions_box.getLayoutParams();
			layoutParams.width = -1;
			layoutParams.height = -2;
			// No id is set on this box, so no other view can anchor to it. Rule 2 places it above
			// the wrapper, which makes it the top of the stack.
			layoutParams.addRule(2,R.id.floating_textbox_wrapper);
		}
		if (Build.VERSION.SDK_INT >= 16) {
			suggestions_box.setBackground(res.getDrawable(R.drawable.floating_text_box_background));
		} else {
			suggestions_box.setBackgroundDrawable(res.getDrawable(R.drawable.floating_text_box_background));
		}

		// suggestions - TextView
		TextView suggestions = new TextView(context);
		suggestions_box.addView(suggestions);
		suggestions.setId(R.id.floating_contact_list_suggestions);
		{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)suggestions.getLayoutParams();
			layoutParams.width = -1;
			layoutParams.height = (int)(40.0 * LayoutUtils.scale);
			// Pinned to the box top, with the contact list anchored below it by id. Both start
			// gone, so the box has no content height until one is shown.
			layoutParams.addRule(10);
		}
		suggestions.setGravity(19);
		suggestions.setTextColor(res.getColor(R.color.contact_list_head_text_color));
		suggestions.setPadding((int)(10.0 * LayoutUtils.scale), 0, 0, 0);
		suggestions.setBackgroundColor(res.getColor(R.color.contact_list_head_bg_color));
		suggestions.setVisibility(View.GONE);
		LayoutUtils.finish(suggestions);

		// contact_list - ListView
		ListView contactList = new ListView(context);
		suggestions_box.addView(contactList);
		contactList.setId(R.id.floating_textbox_contact_list);
		{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)contactList.getLayoutParams();
			layoutParams.width = -2;
			layoutParams.height = -2;
			// Rule 3 is BELOW, so the list starts under the suggestions header inside the box.
			layoutParams.addRule(3,R.id.floating_contact_list_suggestions);
		}
		contactList.setBackgroundColor(res.getColor(R.color.white));
		contactList.setDivider(new ColorDrawable(res.getColor(R.color.contact_list_divider_color)));
		// At a scale of 2.0 the divider is 2 px tall.
		contactList.setDividerHeight((int)(1.0 * LayoutUtils.scale));
		contactList.setVisibility(View.GONE);
		LayoutUtils.finish(contactList);

		// finish view construction
		LayoutUtils.finish(suggestions_box);

		// finish view construction
		LayoutUtils.finish(viewContainerView);
		return viewContainerView;
	}
}
