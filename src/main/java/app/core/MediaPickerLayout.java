/*
 * Builds the media picker screen as a FrameLayout with two layers. The first is a vertical column
 * holding a progress bar, a thumbnail grid and a stub for a next button. Over it lies a loading
 * overlay with a centred spinner, and this overlay starts gone. The grid's zero height with weight
 * 1 gives it whatever height the column has left, so the bar and the button keep their fixed
 * heights. Each child is added before its params are cast, because the cast type comes from the
 * parent's addView.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ultra.lite.mod.R;
import ultra.lite.mod.widget.HorizontalProgressBar;

public final class MediaPickerLayout implements ViewFactory
{
	@Override
	public final View createView(Context context,ViewGroup parent,boolean attachToRoot)
	{
		// resources
		Resources res = context.getResources();
		LayoutUtils.initialize(res);

		// view
		FrameLayout viewContainerView = new FrameLayout(context);
		if (parent != null) {
			ViewGroup.LayoutParams layoutParams;
			if (attachToRoot) {
				parent.addView(viewContainerView);
				layoutParams = viewContainerView.getLayoutParams();
			} else {
				layoutParams = LayoutUtils.generateLayoutParams(parent);
				viewContainerView.setLayoutParams(layoutParams);
			}
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}

		// mcomponent - LinearLayout
		LinearLayout mcomponent = new LinearLayout(context);
		viewContainerView.addView(mcomponent);
		mcomponent.setId(R.id.linear_layout_media_picker_mcomponent);
		{
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mcomponent.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		mcomponent.setOrientation(LinearLayout.VERTICAL);

		// progress_bar - HorizontalProgressBar
		HorizontalProgressBar progress_bar = new HorizontalProgressBar(context);
		mcomponent.addView(progress_bar);
		progress_bar.setId(R.id.progress_bar);
		{
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)progress_bar.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = (int)res.getDimension(R.dimen.multipicker_progress_bar_height);
			layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		}
		LayoutUtils.finish(progress_bar);

		// grid_view - HeaderGridView
		HeaderGridView grid_view = new HeaderGridView(context);
		mcomponent.addView(grid_view);
		grid_view.setId(R.id.header_grid_view);
		{
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)grid_view.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = 0;
			// With height 0 and weight 1, the column measures the other children first and gives
			// all remaining height to the grid. For example, a 1000 px column with a 10 px bar and
			// a 120 px button leaves 870 px. While the stub is not inflated it is gone, and the
			// grid gets 990 px.
			layoutParams.weight = 1.0f;
		}
		grid_view.setColumnWidth((int)res.getDimension(R.dimen.multipicker_thumbnail_size));
		grid_view.setHorizontalSpacing((int)res.getDimension(R.dimen.multipicker_grid_spacing));
		grid_view.setVerticalSpacing((int)res.getDimension(R.dimen.multipicker_grid_spacing));
		// -1 and 2 are GridView's AUTO_FIT and STRETCH_COLUMN_WIDTH constants: as many columns of
		// the thumbnail width as fit, with spare width added to the columns rather than to the
		// gaps.
		grid_view.setNumColumns(-1);
		grid_view.setStretchMode(2);
		LayoutUtils.finish(grid_view);

		// next_button_stub - ViewStub
		ViewStub next_button_stub = new ViewStub(context);
		mcomponent.addView(next_button_stub);
		next_button_stub.setId(R.id.next_button_stub);
		{
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)next_button_stub.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = (int)res.getDimension(R.dimen.multipicker_bar_height);
			// Inflating the stub replaces it with media_picker_next_button, which takes these
			// params and so fills the bar-height slot at the bottom of the column.
			layoutParams.gravity = Gravity.BOTTOM;
		}
		next_button_stub.setLayoutResource(R.layout.media_picker_next_button);
		LayoutUtils.finish(next_button_stub);

		// finish view construction
		LayoutUtils.finish(mcomponent);

		// loading - RelativeLayout
		RelativeLayout loading = new RelativeLayout(context);
		// This is added after mcomponent, so the FrameLayout draws it on top. Its colour
		// 0x88000000 is translucent black, and it starts gone.
		viewContainerView.addView(loading);
		loading.setId(R.id.loading);
		{
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)loading.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.gravity = Gravity.CENTER;
		}
		// The alpha byte 0x88 is 136 of 255, about 53 percent opacity, so the picker shows dimmed
		// beneath the spinner.
		loading.setBackgroundColor(-2013265920);
		loading.setVisibility(View.GONE);

		// ProgressBar - ProgressBar
		ProgressBar loadingProgressBar = new ProgressBar(context,null,android.R.attr.progressBarStyle);
		loading.addView(loadingProgressBar);
		{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)loadingProgressBar.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			// Rule 13 is CENTER_IN_PARENT, which puts the spinner in the middle of the full-size
			// overlay.
			layoutParams.addRule(13);
		}
		LayoutUtils.finish(loadingProgressBar);

		// finish view construction
		LayoutUtils.finish(loading);

		// finish view construction
		LayoutUtils.finish(viewContainerView);
		return viewContainerView;
	}
}
