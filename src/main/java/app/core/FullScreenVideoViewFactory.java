/*
 * Creates the full-screen video view: a new view with id videoview and a black background, sized
 * to fill its parent when one is given. With attachToParent it is added to the parent first, so
 * the params edited are the parent's defaults. Otherwise the parent only supplies params through
 * LayoutUtils.generateLayoutParams, and the view stays detached.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import ultra.lite.mod.R;
import ultra.lite.mod.widget.FBFullScreenVideoView;

public final class FullScreenVideoViewFactory implements ViewFactory {
    @Override
    public final View createView(Context context, ViewGroup viewGroup, boolean attachToParent) {
        Resources resources = context.getResources();
        LayoutUtils.initialize(resources);
        FBFullScreenVideoView fBFullScreenVideoView = new FBFullScreenVideoView(context);
        // Matches the inflated id that MainLayoutFactory gives its videoview stub.
        fBFullScreenVideoView.setId(R.id.videoview);
        if (viewGroup != null) {
            ViewGroup.LayoutParams layoutParams;
            if (attachToParent) {
                viewGroup.addView(fBFullScreenVideoView);
                layoutParams = fBFullScreenVideoView.getLayoutParams();
            } else {
                layoutParams = LayoutUtils.generateLayoutParams(viewGroup);
                fBFullScreenVideoView.setLayoutParams(layoutParams);
            }
            layoutParams.width = -1;
            layoutParams.height = -1;
        }
        fBFullScreenVideoView.setBackgroundColor(resources.getColor(R.color.black));
        LayoutUtils.finish(fBFullScreenVideoView);
        return fBFullScreenVideoView;
    }
}
