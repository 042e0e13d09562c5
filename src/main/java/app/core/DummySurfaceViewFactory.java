/*
 * Creates a DummySurfaceView with id dummy_surfaceview and returns it hidden. When a parent is
 * given, it is added to that parent at once or only given params built from it by LayoutUtils, and
 * it is sized 1 by 1; with no parent it gets no params here.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ultra.lite.mod.R;
import ultra.lite.mod.widget.DummySurfaceView;

public final class DummySurfaceViewFactory implements ViewFactory {
    @Override
    public final View createView(Context context, ViewGroup viewGroup, boolean attachToParent) {
        ViewGroup.LayoutParams layoutParams;
        LayoutUtils.initialize(context.getResources());
        DummySurfaceView dummySurfaceView = new DummySurfaceView(context, null);
        dummySurfaceView.setId(R.id.dummy_surfaceview);
        if (viewGroup != null) {
            if (attachToParent) {
                viewGroup.addView(dummySurfaceView);
                layoutParams = dummySurfaceView.getLayoutParams();
            } else {
                layoutParams = LayoutUtils.generateLayoutParams(viewGroup);
                dummySurfaceView.setLayoutParams(layoutParams);
            }
            // 1 is a plain pixel count, not the MATCH_PARENT (-1) or WRAP_CONTENT (-2) codes, so
            // once shown the view takes a single pixel each way.
            layoutParams.width = 1;
            layoutParams.height = 1;
        }
        // Also starts GONE, so it takes no space.
        dummySurfaceView.setVisibility(View.GONE);
        LayoutUtils.finish(dummySurfaceView);
        return dummySurfaceView;
    }
}
