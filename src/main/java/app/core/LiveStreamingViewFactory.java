/*
 * Creates the live-streaming view with id livestreamingview and sizes it to fill the parent when
 * one is given. After attaching it takes the parent's default params; otherwise it takes params
 * from LayoutUtils.generateLayoutParams.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ultra.lite.mod.R;
import ultra.lite.mod.widget.LiveStreamingView;

/**
 * Unlike VideoLayoutFactory, this creates the root itself and returns it. viewGroup may be null,
 * and attachToParent decides whether the view is added to it.
 */
public final class LiveStreamingViewFactory implements ViewFactory {
    @Override
    public final View createView(Context context, ViewGroup viewGroup, boolean attachToParent) {
        LayoutUtils.initialize(context.getResources());
        LiveStreamingView liveStreamingView = new LiveStreamingView(context);
        // The same id that MainLayoutFactory's livestreamingview stub assigns to its inflated
        // view.
        liveStreamingView.setId(R.id.livestreamingview);
        if (viewGroup != null) {
            ViewGroup.LayoutParams layoutParams;
            if (attachToParent) {
                viewGroup.addView(liveStreamingView);
                layoutParams = liveStreamingView.getLayoutParams();
            } else {
                layoutParams = LayoutUtils.generateLayoutParams(viewGroup);
                liveStreamingView.setLayoutParams(layoutParams);
            }
            // Set after the params are attached to the view, so these edits take effect on the
            // view's own params object.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        LayoutUtils.finish(liveStreamingView);
        return liveStreamingView;
    }
}
