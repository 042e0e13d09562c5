package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ultra.lite.mod.R;
import ultra.lite.mod.storagemanager.ClearStorageCheckbox;

/**
 * Scrollable storage screen: blue header with back arrow and title, two titles, a gray strip, five
 * ClearStorageCheckbox rows and a centred clean button.
 */
public final class ManageStorageViewFactory implements ViewFactory {
	@Override
	public final View createView(Context context, ViewGroup parent, boolean attachToParent) {
		Resources roc1 = context.getResources();
		LayoutUtils.initialize(roc1);
		ScrollView scrollView0 = new ScrollView(context);
		if (null != parent) {
			ViewGroup.LayoutParams layoutParams0;
			if (attachToParent) {
				parent.addView(scrollView0);
				layoutParams0 = scrollView0.getLayoutParams();
			} else {
				layoutParams0 = LayoutUtils.generateLayoutParams(parent);
				scrollView0.setLayoutParams(layoutParams0);
			}
			layoutParams0.width = ViewGroup.LayoutParams.MATCH_PARENT; layoutParams0.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		// The content below is WRAP_CONTENT high; fillViewport stretches it to the ScrollView
		// height when it is shorter, so the white background reaches the bottom.
		scrollView0.setFillViewport(true);
		LinearLayout linearLayout1 = new LinearLayout(context);
		scrollView0.addView(linearLayout1);
		// ScrollView is a FrameLayout, so after addView the child carries FrameLayout params.
		FrameLayout.LayoutParams commonFrameLayoutParams2 = (FrameLayout.LayoutParams) linearLayout1.getLayoutParams();
		commonFrameLayoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
		commonFrameLayoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Children stack top to bottom in the order they are added.
		linearLayout1.setOrientation(LinearLayout.VERTICAL);
		linearLayout1.setBackgroundColor(roc1.getColor
				(R.color.white));
		LinearLayout linearLayout3 = new LinearLayout(context);
		linearLayout1.addView(linearLayout3);
		LinearLayout.LayoutParams commonLinearLayoutParams4 = (LinearLayout.LayoutParams) linearLayout3
				.getLayoutParams();
		commonLinearLayoutParams4.width = ViewGroup.LayoutParams.MATCH_PARENT;
		commonLinearLayoutParams4.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		linearLayout3.setBackgroundColor(roc1.getColor(R.color.facebook_blue));

		// 16dp of vertical padding, truncated to whole pixels: at density 3 this is 48px.
		int i7 = (int) (LayoutUtils.scale * 16.0);
		linearLayout3.setPadding(0, i7, 0, i7);

		// The header row keeps LinearLayout's default horizontal orientation, so the arrow sits
		// left of the title.
		TextView textView8 = new TextView(context);
		linearLayout3.addView(textView8);
		textView8.setId
				(R.id.manage_storage_back_button);
		LinearLayout.LayoutParams commonLinearLayoutParams9 = (LinearLayout.LayoutParams) textView8
				.getLayoutParams();
		commonLinearLayoutParams9.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		commonLinearLayoutParams9.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		int i10 = (int) (LayoutUtils.scale * 16.0);
		textView8.setPadding(i10, 0, i10, 0);
		textView8.setCompoundDrawablesWithIntrinsicBounds(R.drawable
				.ic_arrow_back_white_18dp, 0, 0, 0);
		LayoutUtils.finish(textView8);

		TextView textView11 = new TextView(context);
		linearLayout3.addView(textView11);
		textView11.setId(R.id.manage_storage_activity_title);
		LinearLayout.LayoutParams commonLinearLayoutParams12 = (LinearLayout.LayoutParams) textView11
				.getLayoutParams();
		// MATCH_PARENT in a horizontal row takes the width left after the back arrow.
		commonLinearLayoutParams12.width = ViewGroup.LayoutParams.MATCH_PARENT;
		commonLinearLayoutParams12.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		textView11.setPadding(0, 0, (int) (LayoutUtils.scale * 36.0), 0);
		textView11.setTextColor(roc1.getColor(R.color.white));
		// Unit 0 is pixels, so the size is scaled here by scaledDensity: 18sp at scaledDensity 2
		// gives 36px.
		textView11.setTextSize(0, (float) (LayoutUtils.scaledDensity * 18.0));
		LayoutUtils.finish(textView11);

		LayoutUtils.finish(linearLayout3);

		TextView textView13 = new TextView(context);
		linearLayout1.addView(textView13);
		textView13.setId(R.id.manage_storage_large_title);
		LinearLayout.LayoutParams commonLinearLayoutParams14 = (LinearLayout.LayoutParams) textView13
				.getLayoutParams();
		commonLinearLayoutParams14.width = ViewGroup.LayoutParams.MATCH_PARENT;
		commonLinearLayoutParams14.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		int i15 = (int) (LayoutUtils.scale * 16.0);
		textView13.setPadding(i15, i15, i15, (int) (LayoutUtils.scale * 4.0));
		textView13.setTextColor(roc1.getColor(R.color.black));
		textView13.setTextSize(0, (float) (LayoutUtils.scaledDensity * 24.0));
		LayoutUtils.finish(textView13);

		TextView textView13_1 = new TextView(context);
		linearLayout1.addView(textView13_1);
		textView13_1.setId(R.id.manage_storage_sub_title);
		LinearLayout.LayoutParams commonLinearLayoutParams14_1 = (LinearLayout.LayoutParams) textView13_1
				.getLayoutParams();
		commonLinearLayoutParams14_1.width = ViewGroup.LayoutParams.MATCH_PARENT;
		commonLinearLayoutParams14_1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		int i15_1 = (int) (LayoutUtils.scale * 16.0);
		textView13_1.setPadding(i15_1, 0, i15_1, (int) (LayoutUtils.scale * 16.0));
		textView13_1.setTextColor(roc1.getColor(R.color.fblite_gray_45));
		textView13_1.setTextSize(0, (float) (LayoutUtils.scaledDensity * 16.0));
		LayoutUtils.finish(textView13_1);

		// No id and no text are set; this view only adds its gray background between the titles
		// and the checkboxes.
		TextView textView16 = new TextView(context);
		linearLayout1.addView(textView16);
		LinearLayout.LayoutParams commonLinearLayoutParams17 = (LinearLayout.LayoutParams) textView16
				.getLayoutParams();
		commonLinearLayoutParams17.width = ViewGroup.LayoutParams.MATCH_PARENT;
		commonLinearLayoutParams17.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		textView16.setBackgroundColor(roc1.getColor(R.color.gray_10));

		LayoutUtils.finish(textView16);


		// The five rows share one class and differ here only by id.
		ClearStorageCheckbox clearStorageCheckbox20 = new ClearStorageCheckbox(context, null);
		linearLayout1.addView(clearStorageCheckbox20);
		clearStorageCheckbox20.setId(R.id.manage_storage_clean_all);
		LinearLayout.LayoutParams commonLinearLayoutParams21 = (LinearLayout.LayoutParams) clearStorageCheckbox20
				.getLayoutParams();
		commonLinearLayoutParams21.width = ViewGroup.LayoutParams.MATCH_PARENT;
		commonLinearLayoutParams21.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		LayoutUtils.finish(clearStorageCheckbox20);

		ClearStorageCheckbox clearStorageCheckbox22 = new ClearStorageCheckbox(context, null);
		linearLayout1.addView(clearStorageCheckbox22);
		clearStorageCheckbox22.setId
                (R.id.manage_storage_photo_cache);
		LinearLayout.LayoutParams commonLinearLayoutParams23 = (LinearLayout.LayoutParams) clearStorageCheckbox22
				.getLayoutParams();
		commonLinearLayoutParams23.width = ViewGroup.LayoutParams.MATCH_PARENT;
		commonLinearLayoutParams23.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		LayoutUtils.finish(clearStorageCheckbox22);

		ClearStorageCheckbox clearStorageCheckbox24 = new ClearStorageCheckbox
				(context, null);
		linearLayout1.addView(clearStorageCheckbox24);
		clearStorageCheckbox24.setId
                (R.id.manage_storage_video_cache);
		LinearLayout.LayoutParams commonLinearLayoutParams25 = (LinearLayout.LayoutParams) clearStorageCheckbox24
				.getLayoutParams();
		commonLinearLayoutParams25.width = ViewGroup.LayoutParams.MATCH_PARENT;
		commonLinearLayoutParams25.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		LayoutUtils.finish(clearStorageCheckbox24);

		ClearStorageCheckbox clearStorageCheckbox26 = new ClearStorageCheckbox
				(context, null);
		linearLayout1.addView(clearStorageCheckbox26);
		clearStorageCheckbox26.setId
                (R.id.manage_storage_other_cache);
		LinearLayout.LayoutParams commonLinearLayoutParams27 = (LinearLayout.LayoutParams) clearStorageCheckbox26
				.getLayoutParams();
		commonLinearLayoutParams27.width = ViewGroup.LayoutParams.MATCH_PARENT;
		commonLinearLayoutParams27.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		LayoutUtils.finish
                (clearStorageCheckbox26);

		ClearStorageCheckbox clearStorageCheckbox28 = new ClearStorageCheckbox
				(context, null);
		linearLayout1.addView(clearStorageCheckbox28);
		clearStorageCheckbox28.setId
                (R.id.manage_storage_accounts_settings);
		LinearLayout.LayoutParams commonLinearLayoutParams29 = (LinearLayout.LayoutParams) clearStorageCheckbox28
				.getLayoutParams();
		commonLinearLayoutParams29.width = ViewGroup.LayoutParams.MATCH_PARENT;
		commonLinearLayoutParams29.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		LayoutUtils.finish(clearStorageCheckbox28);
		Button button30 = new Button(context);
		linearLayout1.addView(button30);
		button30.setId
                (R.id.manage_storage_clean_button);
		LinearLayout.LayoutParams commonLinearLayoutParams31 = (LinearLayout.LayoutParams) button30
				.getLayoutParams();
		commonLinearLayoutParams31.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Fixed 36dp height; the 50dp top and bottom margins set its spacing from the last row and
		// the bottom.
		commonLinearLayoutParams31.height = (int) (LayoutUtils.scale
				* 36.0);
		// This centres the button within the vertical list; the setGravity below centres its text
		// instead.
		commonLinearLayoutParams31.gravity = Gravity.CENTER_HORIZONTAL;
		commonLinearLayoutParams31.topMargin = commonLinearLayoutParams31.bottomMargin = (int) (LayoutUtils.scale * 50.0);
		button30.setBackgroundColor(roc1.getColor(R.color.blue_60));
		button30.setGravity(Gravity.CENTER);
		int i32 = (int) (LayoutUtils.scale * 54.0);
		button30.setPadding(i32, 0, i32, 0);
		button30.setTextColor(roc1.getColor(R.color.white));
		button30.setTextSize(0, (float) (LayoutUtils.scaledDensity * 16.0));
		// finish runs on each child before its container, and on the ScrollView last.
		LayoutUtils.finish(button30);
		LayoutUtils.finish(linearLayout1);

		LayoutUtils.finish(scrollView0);
		return scrollView0;
	}
}
