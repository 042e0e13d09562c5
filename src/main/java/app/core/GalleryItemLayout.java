/*
 * Builds a gallery grid cell as a FrameLayout of stacked layers: a centre-cropped image, two
 * ViewStubs for a bottom video overlay and a full-cell extra tile, a selection border and a
 * selection-order label. FrameLayout draws children in the order they are added, so each later
 * layer lies over the image. The stubs take no space until they are inflated, and the border and
 * label start invisible, so a fresh cell shows only the image.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ultra.lite.mod.R;
import ultra.lite.mod.widget.SquareImageView;

public final class GalleryItemLayout implements ViewFactory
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
			layoutParams.width = -1;
			layoutParams.height = -1;
		}

		// image - SquareImageView
		SquareImageView image = new SquareImageView(context);
		viewContainerView.addView(image);
		image.setId(R.id.gallery_item_image);
		{
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)image.getLayoutParams();
			layoutParams.width = -1;
			layoutParams.height = -1;
			// 17 is CENTER. With -1 in both directions the image fills the cell, and CENTER_CROP
			// below scales it to cover the cell completely, trimming the overflow instead of
			// leaving bars.
			layoutParams.gravity = 17;
		}
		image.setBackgroundColor(res.getColor(R.color.camera_icon_bg_color));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LayoutUtils.finish(image);

		// video_overlay_stub - ViewStub
		ViewStub video_overlay_stub = new ViewStub(context);
		viewContainerView.addView(video_overlay_stub);
		video_overlay_stub.setId(R.id.gallery_item_video_overlay_stub);
		{
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)video_overlay_stub.getLayoutParams();
			layoutParams.width = -1;
			layoutParams.height = -2;
			// 80 is BOTTOM, so the overlay inflated from this stub takes these params and lies
			// along the cell's lower edge.
			layoutParams.gravity = 80;
		}
		video_overlay_stub.setLayoutResource(R.layout.gallery_item_video_overlay);
		LayoutUtils.finish(video_overlay_stub);

		// extra_tile_stub - ViewStub
		ViewStub extra_tile_stub = new ViewStub(context);
		viewContainerView.addView(extra_tile_stub);
		extra_tile_stub.setId(R.id.gallery_item_extra_tile_stub);
		{
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)extra_tile_stub.getLayoutParams();
			layoutParams.width = -1;
			layoutParams.height = -1;
			layoutParams.gravity = 17;
		}
		// Inflating this stub swaps in gallery_item_extra_tile with the full-cell, centred params
		// set above.
		extra_tile_stub.setLayoutResource(R.layout.gallery_item_extra_tile);
		LayoutUtils.finish(extra_tile_stub);

		// selected_border - SquareImageView
		SquareImageView selected_border = new SquareImageView(context);
		viewContainerView.addView(selected_border);
		selected_border.setId(R.id.selected_border);
		{
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)selected_border.getLayoutParams();
			layoutParams.width = -1;
			layoutParams.height = -1;
		}
		// Set to invisible rather than gone, so switching it to visible later changes no
		// layout.
		selected_border.setVisibility(View.INVISIBLE);
		LayoutUtils.finish(selected_border);

		// selected_order_text - TextView
		TextView selected_order_text = new TextView(context);
		viewContainerView.addView(selected_order_text);
		selected_order_text.setId(R.id.selected_order_text);
		{
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)selected_order_text.getLayoutParams();
			layoutParams.width = (int)res.getDimension(R.dimen.selected_order_text_width);
			layoutParams.height = (int)res.getDimension(R.dimen.selected_order_text_height);
			// 8388661 is TOP | END, which places the label in the top corner on the end side, the
			// right side in left-to-right layouts. Its size comes from two dimension resources.
			layoutParams.gravity = 8388661;
		}
		// 17 is CENTER, so the order number sits in the middle of that fixed box.
		selected_order_text.setGravity(17);
		selected_order_text.setVisibility(View.INVISIBLE);
		selected_order_text.setTextColor(res.getColor(R.color.white));
		LayoutUtils.finish(selected_order_text);

		// finish view construction
		LayoutUtils.finish(viewContainerView);
		return viewContainerView;
	}
}
