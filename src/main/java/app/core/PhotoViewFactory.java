package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import ultra.lite.mod.R;
import ultra.lite.mod.photoview.PhotoView;

/**
 * Full-size PhotoView with id zoomView on a black background.
 */
public final class PhotoViewFactory implements ViewFactory {
	@Override
	public final View createView(Context context, ViewGroup parent, boolean attachToParent) {
		Resources roc1 = context.getResources();
		LayoutUtils.initialize(roc1);
		PhotoView photoView0 = new PhotoView(context);
		photoView0.setId(R.id.zoomView);
		if (null != parent) {
			ViewGroup.LayoutParams layoutParams0;
			// Attaching first makes parent supply the params; an unattached view has none until
			// LayoutUtils makes them.
			if (attachToParent) {
				parent.addView(photoView0);
				layoutParams0 = photoView0.getLayoutParams();
			} else {
				layoutParams0 = LayoutUtils.generateLayoutParams(parent);
				photoView0.setLayoutParams(layoutParams0);
			}

			layoutParams0.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams0.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		photoView0.setBackgroundColor(roc1.getColor(R.color.black));
		LayoutUtils.finish(photoView0);

		return photoView0;
	}
}
