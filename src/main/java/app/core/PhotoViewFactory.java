/*
 * Builds a single PhotoView with id zoomView on a black background. When a parent is given the
 * view fills it, and it is added to that parent only when attachToParent is true; with no parent
 * it gets no layout params at all.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import ultra.lite.mod.R;
import ultra.lite.mod.photoview.PhotoView;

public final class PhotoViewFactory implements ViewFactory {
	@Override
	public final View createView(Context context, ViewGroup parent, boolean attachToParent) {
		Resources resources = context.getResources();
		LayoutUtils.initialize(resources);
		PhotoView photoView = new PhotoView(context);
		photoView.setId(R.id.zoomView);
		if (null != parent) {
			ViewGroup.LayoutParams layoutParams;
			if (attachToParent) {
				parent.addView(photoView);
				layoutParams = photoView.getLayoutParams();
			} else {
				layoutParams = LayoutUtils.generateLayoutParams(parent);
				photoView.setLayoutParams(layoutParams);
			}

			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		photoView.setBackgroundColor(resources.getColor(R.color.black));
		LayoutUtils.finish(photoView);

		return photoView;
	}
}
