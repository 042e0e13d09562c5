/*
 * Builds the manage-storage screen in code: a ScrollView around a vertical white column holding a
 * coloured header with a back arrow and a title, a large title, a subtitle, a gray strip, five
 * ClearStorageCheckbox rows and a centred button. Each widget gets a resource id so callers can
 * find it and fill in its text and state; no text or listeners are set here. Sizes come from
 * LayoutUtils.scale and scaledDensity, read only after LayoutUtils.initialize has run. Each view
 * goes to LayoutUtils.finish once its params are set, children before their parents, and the
 * ScrollView last.
 */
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

public final class ManageStorageViewFactory implements ViewFactory {
	@Override
	public final View createView(Context context, ViewGroup parent, boolean attachToParent) {
		Resources resources = context.getResources();
		LayoutUtils.initialize(resources);
		ScrollView scrollView = new ScrollView(context);
		// Params are set only when a parent is given. With attachToParent false the ScrollView
		// carries params made for parent but is not added to it, so the caller must attach it.
		if (null != parent) {
			ViewGroup.LayoutParams layoutParams;
			if (attachToParent) {
				parent.addView(scrollView);
				layoutParams = scrollView.getLayoutParams();
			} else {
				layoutParams = LayoutUtils.generateLayoutParams(parent);
				scrollView.setLayoutParams(layoutParams);
			}
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		// Fill-viewport stretches the content column to at least the ScrollView's height, so the
		// white background still reaches the bottom when the content is short.
		scrollView.setFillViewport(true);
		LinearLayout contentLayout = new LinearLayout(context);
		scrollView.addView(contentLayout);
		// ScrollView is a FrameLayout, so addView gives the column FrameLayout.LayoutParams and
		// this cast holds. The column wraps its content height so it can grow taller than the
		// screen and scroll.
		FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
		contentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		contentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Children stack top to bottom in the order they are added.
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(resources.getColor
				(R.color.white));
		LinearLayout header = new LinearLayout(context);
		contentLayout.addView(header);
		// The header keeps LinearLayout's default horizontal orientation, so the back arrow and
		// the title sit side by side.
		LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) header
				.getLayoutParams();
		headerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		headerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		header.setBackgroundColor(resources.getColor(R.color.facebook_blue));

		// Vertical padding is 16 times LayoutUtils.scale, truncated to an int; with scale 1.5 this
		// gives 24.
		int headerPadding = (int) (LayoutUtils.scale * 16.0);
		header.setPadding(0, headerPadding, 0, headerPadding);

		TextView backButton = new TextView(context);
		header.addView(backButton);
		backButton.setId
				(R.id.manage_storage_back_button);
		LinearLayout.LayoutParams backButtonParams = (LinearLayout.LayoutParams) backButton
				.getLayoutParams();
		backButtonParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		backButtonParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		int backButtonPadding = (int) (LayoutUtils.scale * 16.0);
		backButton.setPadding(backButtonPadding, 0, backButtonPadding, 0);
		backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable
				.ic_arrow_back_white_18dp, 0, 0, 0);
		LayoutUtils.finish(backButton);

		TextView title = new TextView(context);
		header.addView(title);
		title.setId(R.id.manage_storage_activity_title);
		LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) title
				.getLayoutParams();
		// A MATCH_PARENT width in the horizontal header gives the title all the width left after
		// the back button is measured.
		titleParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		titleParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		title.setPadding(0, 0, (int) (LayoutUtils.scale * 36.0), 0);
		title.setTextColor(resources.getColor(R.color.white));
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is in pixels, computed as
		// scaledDensity times 18; with scaledDensity 2.0 that is 36 px.
		title.setTextSize(0, (float) (LayoutUtils.scaledDensity * 18.0));
		LayoutUtils.finish(title);

		LayoutUtils.finish(header);

		TextView largeTitle = new TextView(context);
		contentLayout.addView(largeTitle);
		largeTitle.setId(R.id.manage_storage_large_title);
		LinearLayout.LayoutParams largeTitleParams = (LinearLayout.LayoutParams) largeTitle
				.getLayoutParams();
		largeTitleParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		largeTitleParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		int largeTitlePadding = (int) (LayoutUtils.scale * 16.0);
		// Side and top padding are 16 scaled units but the bottom is only 4, which keeps the large
		// title close to the subtitle below it.
		largeTitle.setPadding(largeTitlePadding, largeTitlePadding, largeTitlePadding, (int) (LayoutUtils.scale * 4.0));
		largeTitle.setTextColor(resources.getColor(R.color.black));
		largeTitle.setTextSize(0, (float) (LayoutUtils.scaledDensity * 24.0));
		LayoutUtils.finish(largeTitle);

		TextView subTitle = new TextView(context);
		contentLayout.addView(subTitle);
		subTitle.setId(R.id.manage_storage_sub_title);
		LinearLayout.LayoutParams subTitleParams = (LinearLayout.LayoutParams) subTitle
				.getLayoutParams();
		subTitleParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		subTitleParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		int subTitlePadding = (int) (LayoutUtils.scale * 16.0);
		subTitle.setPadding(subTitlePadding, 0, subTitlePadding, (int) (LayoutUtils.scale * 16.0));
		subTitle.setTextColor(resources.getColor(R.color.fblite_gray_45));
		subTitle.setTextSize(0, (float) (LayoutUtils.scaledDensity * 16.0));
		LayoutUtils.finish(subTitle);

		// Only a background colour is set on this TextView, so the strip is as tall as an empty
		// TextView measures and as wide as the column.
		TextView grayStrip = new TextView(context);
		contentLayout.addView(grayStrip);
		LinearLayout.LayoutParams grayStripParams = (LinearLayout.LayoutParams) grayStrip
				.getLayoutParams();
		grayStripParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		grayStripParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		grayStrip.setBackgroundColor(resources.getColor(R.color.gray_10));

		LayoutUtils.finish(grayStrip);


		// Five full-width checkbox rows follow in this order, told apart only by their ids: clean
		// all, photo cache, video cache, other cache and accounts settings. Each is built with the
		// same two constructor arguments.
		ClearStorageCheckbox cleanAllRow = new ClearStorageCheckbox(context, null);
		contentLayout.addView(cleanAllRow);
		cleanAllRow.setId(R.id.manage_storage_clean_all);
		LinearLayout.LayoutParams cleanAllParams = (LinearLayout.LayoutParams) cleanAllRow
				.getLayoutParams();
		cleanAllParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		cleanAllParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		LayoutUtils.finish(cleanAllRow);

		ClearStorageCheckbox photoCacheRow = new ClearStorageCheckbox(context, null);
		contentLayout.addView(photoCacheRow);
		photoCacheRow.setId
                (R.id.manage_storage_photo_cache);
		LinearLayout.LayoutParams photoCacheParams = (LinearLayout.LayoutParams) photoCacheRow
				.getLayoutParams();
		photoCacheParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		photoCacheParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		LayoutUtils.finish(photoCacheRow);

		ClearStorageCheckbox videoCacheRow = new ClearStorageCheckbox
				(context, null);
		contentLayout.addView(videoCacheRow);
		videoCacheRow.setId
                (R.id.manage_storage_video_cache);
		LinearLayout.LayoutParams videoCacheParams = (LinearLayout.LayoutParams) videoCacheRow
				.getLayoutParams();
		videoCacheParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		videoCacheParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		LayoutUtils.finish(videoCacheRow);

		ClearStorageCheckbox otherCacheRow = new ClearStorageCheckbox
				(context, null);
		contentLayout.addView(otherCacheRow);
		otherCacheRow.setId
                (R.id.manage_storage_other_cache);
		LinearLayout.LayoutParams otherCacheParams = (LinearLayout.LayoutParams) otherCacheRow
				.getLayoutParams();
		otherCacheParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		otherCacheParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		LayoutUtils.finish
                (otherCacheRow);

		ClearStorageCheckbox accountsSettingsRow = new ClearStorageCheckbox
				(context, null);
		contentLayout.addView(accountsSettingsRow);
		accountsSettingsRow.setId
                (R.id.manage_storage_accounts_settings);
		LinearLayout.LayoutParams accountsSettingsParams = (LinearLayout.LayoutParams) accountsSettingsRow
				.getLayoutParams();
		accountsSettingsParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		accountsSettingsParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		LayoutUtils.finish(accountsSettingsRow);
		Button cleanButton = new Button(context);
		contentLayout.addView(cleanButton);
		cleanButton.setId
                (R.id.manage_storage_clean_button);
		LinearLayout.LayoutParams cleanButtonParams = (LinearLayout.LayoutParams) cleanButton
				.getLayoutParams();
		cleanButtonParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		// The button's height is fixed at 36 times scale, while its width wraps its text plus 54
		// units of side padding; with scale 2.0 that is 72 px high with 108 px of padding on each
		// side.
		cleanButtonParams.height = (int) (LayoutUtils.scale
				* 36.0);
		// This centres the button within the vertical list; the setGravity below centres its text
		// instead.
		cleanButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
		// Margins of 50 scaled units above and below separate the button from the last row and
		// from the bottom of the column.
		cleanButtonParams.topMargin = cleanButtonParams.bottomMargin = (int) (LayoutUtils.scale * 50.0);
		cleanButton.setBackgroundColor(resources.getColor(R.color.blue_60));
		cleanButton.setGravity(Gravity.CENTER);
		int cleanButtonPadding = (int) (LayoutUtils.scale * 54.0);
		cleanButton.setPadding(cleanButtonPadding, 0, cleanButtonPadding, 0);
		cleanButton.setTextColor(resources.getColor(R.color.white));
		cleanButton.setTextSize(0, (float) (LayoutUtils.scaledDensity * 16.0));
		LayoutUtils.finish(cleanButton);
		// The column is finished only after all its children, following the child-before-parent
		// order used throughout.
		LayoutUtils.finish(contentLayout);

		LayoutUtils.finish(scrollView);
		return scrollView;
	}
}
