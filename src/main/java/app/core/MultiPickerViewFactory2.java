/*
 * Builds a multi-picker screen as a FrameLayout with two stacked layers. The lower layer is a
 * vertical column: a bold title bar, a HorizontalProgressBar, then a grid of thumbnails above a
 * bold next bar. The upper layer is a loading view with a centred spinner that starts GONE. Bar
 * heights, text sizes, thumbnail size and grid spacing come from multipicker dimension resources
 * rather than LayoutUtils.scale. Each view goes to LayoutUtils.finish after its params are set,
 * children before their parents, and the root is returned.
 */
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

public final class MultiPickerViewFactory2 implements ViewFactory {
	@Override
	public final View createView(Context context, ViewGroup parent, boolean attachToParent) {
		Resources resources = context.getResources();
		LayoutUtils.initialize(resources);
		FrameLayout frameLayout = new FrameLayout(context);
		// As in the other factories, params are set only when parent is non-null, and the root is
		// added to parent only when attachToParent is true.
		if (null != parent) {
			ViewGroup.LayoutParams layoutParams;
			if (attachToParent) {
				parent.addView(frameLayout);
				layoutParams = frameLayout.getLayoutParams();
			} else {
				layoutParams = LayoutUtils.generateLayoutParams(parent);
				frameLayout.setLayoutParams(layoutParams);
			}
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		LinearLayout pickerColumn = new LinearLayout(context);
		frameLayout.addView(pickerColumn);
		pickerColumn.setId
                (R.id.linearlayout_all_picker_screen);
		FrameLayout.LayoutParams pickerColumnParams = (FrameLayout.LayoutParams) pickerColumn
				.getLayoutParams();
		pickerColumnParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		pickerColumnParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		pickerColumn.setOrientation(LinearLayout.VERTICAL);

		TextView uploadPhotoText = new TextView(context);
		pickerColumn.addView(uploadPhotoText);
		uploadPhotoText.setId(R.id.upload_photo_text);
		LinearLayout.LayoutParams uploadPhotoTextParams = (LinearLayout.LayoutParams) uploadPhotoText
				.getLayoutParams();
		uploadPhotoTextParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// getDimension returns pixels as a float and the cast truncates, so a value of 48.7
		// becomes 48.
		uploadPhotoTextParams.height = (int) resources.getDimension
                (R.dimen.multipicker_bar_height);
		uploadPhotoText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		// Unit 0 means pixels, so the dimension from getDimension can be passed straight through
		// without any further scaling.
		uploadPhotoText.setTextSize(0, resources.getDimension
                (R.dimen.multipicker_button_text_size));
		uploadPhotoText.setGravity(Gravity.CENTER);
		LayoutUtils.finish(uploadPhotoText);

		HorizontalProgressBar progressBar = new HorizontalProgressBar(context);
		pickerColumn.addView(progressBar);
		progressBar.setId(R.id.progress_bar);
		LinearLayout.LayoutParams progressBarParams = (LinearLayout.LayoutParams)
				progressBar.getLayoutParams();
		progressBarParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		progressBarParams.height = (int) resources.getDimension
                (R.dimen.multipicker_progress_bar_height);
		progressBarParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		LayoutUtils.finish(progressBar);

		LinearLayout gridAndNextButton = new LinearLayout(context);
		pickerColumn.addView(gridAndNextButton);
		gridAndNextButton.setId
                (R.id.linearlayout_grid_nextbutton);
		LinearLayout.LayoutParams gridAndNextButtonParams = (LinearLayout.LayoutParams) gridAndNextButton
				.getLayoutParams();
		gridAndNextButtonParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// In a vertical LinearLayout a MATCH_PARENT child is measured against the space its
		// earlier siblings left, so this section gets the height below the title bar and the
		// progress bar.
		gridAndNextButtonParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		gridAndNextButton.setOrientation(LinearLayout.VERTICAL);

		GridView gridView = new GridView(context);
		gridAndNextButton.addView(gridView);
		gridView.setId(R.id.grid_view);
		LinearLayout.LayoutParams gridParams =
				(LinearLayout.LayoutParams) gridView
				.getLayoutParams();
		gridParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// A height of 0 with weight 1 gives the grid all the height left once the next bar is
		// measured, so the next bar stays visible at the bottom however many thumbnails there are.
		gridParams.height = 0;
		gridParams.weight = 1.0F;
		gridView.setColumnWidth((int) resources.getDimension
                (R.dimen.multipicker_thumbnail_size));
		gridView.setHorizontalSpacing((int) resources.getDimension
                (R.dimen.multipicker_grid_spacing));
		gridView.setVerticalSpacing((int) resources.getDimension
                (R.dimen.multipicker_grid_spacing));

		// With auto-fit, the column count is the available width plus one spacing, divided by the
		// column width plus one spacing. For example, 360 px with 100 px columns and 10 px spacing
		// gives 370 / 110 = 3 columns, and stretching shares the leftover width among them.
		gridView.setNumColumns(-1);//AUTO_FIT
		gridView.setStretchMode(2);//GridView.STRETCH_COLUMN_WIDTH

		LayoutUtils.finish(gridView);

		TextView nextButton = new TextView(context);
		gridAndNextButton.addView(nextButton);
		nextButton.setId
                (R.id.multipicker_next);
		LinearLayout.LayoutParams nextButtonParams = (LinearLayout.LayoutParams) nextButton.getLayoutParams();
		nextButtonParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		nextButtonParams.height = (int) resources.getDimension
                (R.dimen.multipicker_bar_height);
		nextButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		nextButton.setTextSize(0, resources.getDimension
                (R.dimen.multipicker_button_text_size));
		nextButton.setGravity(Gravity.CENTER);
		LayoutUtils.finish(nextButton);
		LayoutUtils.finish(gridAndNextButton);
		LayoutUtils.finish(pickerColumn);

		// Added after pickerColumn, so it covers the whole picker when shown; GONE by default.
		RelativeLayout loading = new RelativeLayout(context);
		frameLayout.addView(loading);
		loading.setId(R.id.loading);

		FrameLayout.LayoutParams loadingParams =
				(FrameLayout.LayoutParams) loading.getLayoutParams();
		loadingParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		loadingParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		loadingParams.gravity = Gravity.CENTER;
		loading.setBackgroundColor(-2013265920);
		loading.setVisibility(View.GONE);

		// The spinner uses the platform's default progressBarStyle and sits in the loading layer,
		// which covers the picker only while it is shown.
		ProgressBar loadingSpinner = new ProgressBar(context, null,
				android.R.attr.progressBarStyle);
		loading.addView(loadingSpinner);

		RelativeLayout.LayoutParams spinnerParams = (RelativeLayout.LayoutParams)
				loadingSpinner.getLayoutParams();
		spinnerParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		spinnerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		spinnerParams.addRule(13);//CENTER_IN_PARENT

		LayoutUtils.finish(loadingSpinner);
		LayoutUtils.finish(loading);
		// Finishing follows the nesting: first the spinner, then the loading layer, then the root
		// frame.
		LayoutUtils.finish(frameLayout);

		return frameLayout;
	}
}
