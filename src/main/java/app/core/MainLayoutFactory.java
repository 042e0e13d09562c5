/*
 * Builds the main screen root: a frame with two hidden full-size overlay images and a series of
 * ViewStubs. Each stub later inflates one layout (web view, text boxes, loading view, zoom view,
 * video view, dummy surface view, live-streaming view, snack bar). Stubs cost no layout until
 * inflate is called, and an inflated view takes its stub's place and index in the frame. So the
 * add order here fixes drawing order: earlier children draw beneath later ones. Most children fill
 * the frame; the dummy surface stub is 1 px square, and the snack bar stub wraps its height at the
 * bottom.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ultra.lite.mod.R;

public final class MainLayoutFactory implements ViewFactory {
    @Override
    public final View createView(Context context, ViewGroup viewGroup, boolean attachToParent) {
        Resources resources = context.getResources();
        // Runs before the snack bar margin reads LayoutUtils.scale further down.
        LayoutUtils.initialize(resources);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setId(R.id.main_layout);
        // A null viewGroup leaves the frame without params here. With attachToParent true the frame
        // is attached and takes the parent's default params. With attachToParent false it stays
        // detached, and the params come from LayoutUtils.generateLayoutParams.
        if (viewGroup != null) {
            ViewGroup.LayoutParams layoutParams;
            if (attachToParent) {
                // Adding first lets the parent supply default params; getLayoutParams would be
                // null on a view that was never given any.
                viewGroup.addView(frameLayout);
                layoutParams = frameLayout.getLayoutParams();
            } else {
                layoutParams = LayoutUtils.generateLayoutParams(viewGroup);
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // First child, so it draws beneath every other child of the frame; GONE keeps it out of
        // layout until it is made visible.
        ImageView imageView = new ImageView(context);
        frameLayout.addView(imageView);
        // Read after addView, so these are the frame's default params, edited in place.
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
        imageView.setId(R.id.image_overlay_under_content);
        imageView.setVisibility(View.GONE);
        LayoutUtils.finish(imageView);
        // Second child, drawn above the first image but below every stub added after it.
        imageView = new ImageView(context);
        frameLayout.addView(imageView);
        layoutParams2 = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
        imageView.setId(R.id.image_overlay_over_content);
        imageView.setVisibility(View.GONE);
        LayoutUtils.finish(imageView);
        // After inflate, the view loaded from R.layout.webview replaces this stub and carries
        // R.id.webview. Lookups must then use the inflated id, since R.id.webview_stub is no
        // longer found.
        ViewStub viewStub = new ViewStub(context);
        frameLayout.addView(viewStub);
        viewStub.setId(R.id.webview_stub);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) viewStub.getLayoutParams();
        layoutParams3.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams3.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // setInflatedId gives the inflated view this id in place of whatever id its layout root
        // declared.
        viewStub.setInflatedId(R.id.webview);
        viewStub.setLayoutResource(R.layout.webview);
        LayoutUtils.finish(viewStub);
        viewStub = new ViewStub(context);
        frameLayout.addView(viewStub);
        viewStub.setId(R.id.inline_textbox_stub);
        layoutParams3 = (FrameLayout.LayoutParams) viewStub.getLayoutParams();
        layoutParams3.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams3.height = ViewGroup.LayoutParams.MATCH_PARENT;
        viewStub.setInflatedId(R.id.inline_textbox);
        viewStub.setLayoutResource(R.layout.inline_textbox_view);
        LayoutUtils.finish(viewStub);
        viewStub = new ViewStub(context);
        frameLayout.addView(viewStub);
        viewStub.setId(R.id.floating_textbox_stub);
        // The frame's addView gives each child FrameLayout.LayoutParams, so this cast holds for
        // every child here, stubs included.
        layoutParams2 = (FrameLayout.LayoutParams) viewStub.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
        viewStub.setInflatedId(R.id.floating_textbox);
        viewStub.setLayoutResource(R.layout.floating_textbox_view);
        LayoutUtils.finish(viewStub);
        viewStub = new ViewStub(context);
        frameLayout.addView(viewStub);
        viewStub.setId(R.id.screen_transition_loading_view_stub);
        layoutParams2 = (FrameLayout.LayoutParams) viewStub.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
        viewStub.setInflatedId(R.id.screen_transition_loading_view);
        // Layout resource 0 sets none, so this stub cannot be inflated until a real layout
        // resource is given to it.
        viewStub.setLayoutResource(0);
        LayoutUtils.finish(viewStub);
        viewStub = new ViewStub(context);
        frameLayout.addView(viewStub);
        viewStub.setId(R.id.zoomview_stub);
        layoutParams2 = (FrameLayout.LayoutParams) viewStub.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
        viewStub.setInflatedId(R.id.zoomView);
        viewStub.setLayoutResource(R.layout.zoomview);
        LayoutUtils.finish(viewStub);
        viewStub = new ViewStub(context);
        frameLayout.addView(viewStub);
        viewStub.setId(R.id.videoview_stub);
        layoutParams2 = (FrameLayout.LayoutParams) viewStub.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
        viewStub.setInflatedId(R.id.videoview);
        viewStub.setLayoutResource(R.layout.videoview);
        viewStub.setBackgroundColor(resources.getColor(R.color.black));
        LayoutUtils.finish(viewStub);
        viewStub = new ViewStub(context);
        frameLayout.addView(viewStub);
        viewStub.setId(R.id.dummy_surfaceview_stub);
        layoutParams2 = (FrameLayout.LayoutParams) viewStub.getLayoutParams();
        // Raw pixels, not multiplied by LayoutUtils.scale, so it stays 1 px square at any density.
        layoutParams2.width = 1;
        layoutParams2.height = 1;
        viewStub.setInflatedId(R.id.dummy_surfaceview);
        viewStub.setLayoutResource(R.layout.dummy_surfaceview);
        LayoutUtils.finish(viewStub);
        viewStub = new ViewStub(context);
        frameLayout.addView(viewStub);
        viewStub.setId(R.id.livestreamingview_stub);
        layoutParams2 = (FrameLayout.LayoutParams) viewStub.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
        viewStub.setInflatedId(R.id.livestreamingview);
        viewStub.setLayoutResource(R.layout.livestreamingview);
        LayoutUtils.finish(viewStub);
        viewStub = new ViewStub(context);
        frameLayout.addView(viewStub);
        viewStub.setId(R.id.snack_bar_view_stub);
        layoutParams2 = (FrameLayout.LayoutParams) viewStub.getLayoutParams();
        // Match width with wrap height, so the bar spans the frame minus its side margins and is
        // only as tall as its content.
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // With 8 units of margin on every side, scale 2.0 gives 16 px.
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Truncated to int: with scale 1.33 the margin is 10.64, which becomes 10 px.
        int par = (int) (LayoutUtils.scale * 8.0d);
        layoutParams2.leftMargin = par;
        layoutParams2.topMargin = par;
        layoutParams2.rightMargin = par;
        layoutParams2.bottomMargin = par;
        viewStub.setInflatedId(R.id.snack_bar_view);
        viewStub.setLayoutResource(R.layout.snack_bar_view);
        LayoutUtils.finish(viewStub);
        // Called on the frame only after all children are added and finished.
        LayoutUtils.finish(frameLayout);
        return frameLayout;
    }
}
