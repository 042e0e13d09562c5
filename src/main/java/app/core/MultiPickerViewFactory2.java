package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ultra.lite.mod.R;
import ultra.lite.mod.widget.HorizontalProgressBar;

/**
 * FrameLayout with the picker column underneath and a dimmed loading overlay on top; later
 * FrameLayout children draw above earlier ones.
 */
public final class MultiPickerViewFactory2 implements ViewFactory {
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
			layoutParams0.width = ViewGroup.LayoutParams.MATCH_PARENT; layoutParams0.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		LinearLayout linearLayout1 = new LinearLayout(context);
		frameLayout0.addView(linearLayout1);
		linearLayout1.setId
                (R.id.linearlayout_all_picker_screen);
		FrameLayout.LayoutParams commonFrameLayoutParams2 = (FrameLayout.LayoutParams) linearLayout1
				.getLayoutParams();
		commonFrameLayoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
		commonFrameLayoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
		linearLayout1.setOrientation(LinearLayout.VERTICAL);

		TextView textView3 = new TextView(context);
		linearLayout1.addView(textView3);
		textView3.setId(R.id.upload_photo_text);
		LinearLayout.LayoutParams commonLinearLayoutParams4 = (LinearLayout.LayoutParams) textView3
				.getLayoutParams();
		commonLinearLayoutParams4.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// getDimension returns pixels as a float; the int cast drops the fraction.
		commonLinearLayoutParams4.height = (int) roc1.getDimension
                (R.dimen.multipicker_bar_height);
		textView3.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		// Unit 0 is pixels, matching getDimension, so no further scaling.
		textView3.setTextSize(0, roc1.getDimension
                (R.dimen.multipicker_button_text_size));
		textView3.setGravity(Gravity.CENTER);
		LayoutUtils.finish(textView3);

		// Sits between the title bar and the grid; its height comes from a dimension, not
		// WRAP_CONTENT.
		HorizontalProgressBar horizontalProgressBar5 = new HorizontalProgressBar(context);
		linearLayout1.addView(horizontalProgressBar5);
		horizontalProgressBar5.setId(R.id.progress_bar);
		LinearLayout.LayoutParams commonLinearLayoutParams6 = (LinearLayout.LayoutParams)
				horizontalProgressBar5.getLayoutParams();
		commonLinearLayoutParams6.width = ViewGroup.LayoutParams.MATCH_PARENT;
		commonLinearLayoutParams6.height = (int) roc1.getDimension
                (R.dimen.multipicker_progress_bar_height);
		commonLinearLayoutParams6.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		LayoutUtils.finish(horizontalProgressBar5);

		LinearLayout linearLayout7 = new LinearLayout(context);
		linearLayout1.addView(linearLayout7);
		linearLayout7.setId
                (R.id.linearlayout_grid_nextbutton);
		LinearLayout.LayoutParams commonLinearLayoutParams8 = (LinearLayout.LayoutParams) linearLayout7
				.getLayoutParams();
		// MATCH_PARENT height here fills what remains under the title and the progress bar.
		commonLinearLayoutParams8.width = ViewGroup.LayoutParams.MATCH_PARENT;
		commonLinearLayoutParams8.height = ViewGroup.LayoutParams.MATCH_PARENT;
		linearLayout7.setOrientation(LinearLayout.VERTICAL);

		GridView gridView9 = new GridView(context);
		linearLayout7.addView(gridView9);
		gridView9.setId(R.id.grid_view);
		LinearLayout.LayoutParams commonLinearLayoutParams10 =
				(LinearLayout.LayoutParams) gridView9
				.getLayoutParams();
		commonLinearLayoutParams10.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// Zero height with weight 1 gives the grid all space left after the next button, keeping
		// the button at the bottom.
		commonLinearLayoutParams10.height = 0;
		commonLinearLayoutParams10.weight = 1.0F;
		gridView9.setColumnWidth((int) roc1.getDimension
                (R.dimen.multipicker_thumbnail_size));
		gridView9.setHorizontalSpacing((int) roc1.getDimension
                (R.dimen.multipicker_grid_spacing));
		gridView9.setVerticalSpacing((int) roc1.getDimension
                (R.dimen.multipicker_grid_spacing));

		gridView9.setNumColumns(-1);//AUTO_FIT
		gridView9.setStretchMode(2);//GridView.STRETCH_COLUMN_WIDTH

		LayoutUtils.finish(gridView9);

		TextView textView11 = new TextView(context);
		linearLayout7.addView(textView11);
		textView11.setId
                (R.id.multipicker_next);
		LinearLayout.LayoutParams commonLinearLayoutParams12 = (LinearLayout.LayoutParams) textView11.getLayoutParams();
		commonLinearLayoutParams12.width = ViewGroup.LayoutParams.MATCH_PARENT;
		commonLinearLayoutParams12.height = (int) roc1.getDimension
                (R.dimen.multipicker_bar_height);
		textView11.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		textView11.setTextSize(0, roc1.getDimension
                (R.dimen.multipicker_button_text_size));
		textView11.setGravity(Gravity.CENTER);
		LayoutUtils.finish(textView11);
		LayoutUtils.finish(linearLayout7);
		LayoutUtils.finish(linearLayout1);

		// Added after linearLayout1, so it covers the whole picker when shown; GONE by default.
		RelativeLayout linearLayout13 = new RelativeLayout(context);
		frameLayout0.addView(linearLayout13);
		linearLayout13.setId(R.id.loading);

		FrameLayout.LayoutParams commonFrameLayoutParams14 =
				(FrameLayout.LayoutParams) linearLayout13.getLayoutParams();
		commonFrameLayoutParams14.width = ViewGroup.LayoutParams.MATCH_PARENT;
		commonFrameLayoutParams14.height = ViewGroup.LayoutParams.MATCH_PARENT;
		commonFrameLayoutParams14.gravity = Gravity.CENTER;
		// ARGB 0x88000000, black at roughly 53% opacity, dimming the picker behind the spinner.
		linearLayout13.setBackgroundColor(-2013265920);
		linearLayout13.setVisibility(View.GONE);

		ProgressBar progressBar16 = new ProgressBar(context, null,
				android.R.attr.progressBarStyle);
		linearLayout13.addView(progressBar16);

		RelativeLayout.LayoutParams richRelativeLayoutParams17 = (RelativeLayout.LayoutParams)
				progressBar16.getLayoutParams();
		richRelativeLayoutParams17.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		richRelativeLayoutParams17.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		richRelativeLayoutParams17.addRule(13);//CENTER_IN_PARENT

		LayoutUtils.finish(progressBar16);
		LayoutUtils.finish(linearLayout13);
		LayoutUtils.finish(frameLayout0);

		return frameLayout0;
	}
}
