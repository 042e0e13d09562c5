/*
 * Creates an FbWebView with id webview and returns it. When a parent is given, it is added at once
 * or only given params built from it, then set to MATCH_PARENT both ways; with no parent it gets
 * no params here.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ultra.lite.mod.R;
import ultra.lite.mod.widget.FbWebView;

public final class WebViewFactory implements ViewFactory {
    @Override
    public final View createView(Context context, ViewGroup viewGroup, boolean attachToParent) {
        ViewGroup.LayoutParams layoutParams;
        LayoutUtils.initialize(context.getResources());
        FbWebView fbWebView = new FbWebView(context);
        fbWebView.setId(R.id.webview);
        if (viewGroup != null) {
            if (attachToParent) {
                viewGroup.addView(fbWebView);
                layoutParams = fbWebView.getLayoutParams();
            } else {
                layoutParams = LayoutUtils.generateLayoutParams(viewGroup);
                fbWebView.setLayoutParams(layoutParams);
            }
            // The cast requires the parent's params to be MarginLayoutParams or a subclass, even
            // though only width and height are set here.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            marginLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Starts GONE and fills the parent only once shown.
        fbWebView.setVisibility(View.GONE);
        LayoutUtils.finish(fbWebView);
        return fbWebView;
    }
}
