/*
 * Holds size, margins, feature flags and a target page. On run it positions the host's web view,
 * inflating it from its ViewStub the first time, applies the flags, loads the page and then makes
 * the view visible.
 */
package app.core;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import ultra.lite.mod.widget.FbWebView;

public final class ShowWebViewTask extends NamedRunnable {
    public final MainActivityDelegate host;
    public final int width;
    public final int height;
    public final int marginLeft;
    public final int marginTop;
    public final boolean zoomEnabled;
    public final boolean scrollEnabled;
    public final boolean cacheEnabled;
    public final boolean visible;
    public final Uri url;
    public final String pageTitle;

    public ShowWebViewTask(MainActivityDelegate host, int width, int height, int marginLeft,
                           int marginTop, boolean zoomEnabled, boolean scrollEnabled,
                           boolean cacheEnabled, boolean visible, Uri url, String pageTitle) {
        super("MainActivityDelegate", "showWebView");
        this.host = host;
        this.width = width;
        this.height = height;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.zoomEnabled = zoomEnabled;
        this.scrollEnabled = scrollEnabled;
        this.cacheEnabled = cacheEnabled;
        this.visible = visible;
        this.url = url;
        this.pageTitle = pageTitle;
    }

    @Override
    public final void run() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.setMargins(marginLeft, marginTop, 0, 0);
        // 48 is Gravity.TOP, which anchors the view to the top edge so marginTop offsets it from
        // there.
        layoutParams.gravity = 48;
        
        // Inflate the web view lazily on first use
        if (host.webView == null) {
            // ViewStub.inflate can only succeed once, which is why the result is kept in
            // host.webView and reused on later runs.
            host.webView = (FbWebView) host.viewStub.inflate();
        }
        FbWebView webView = host.webView;
        // The zoom, scroll, cache and visible fields are all set before load is called.
        webView.zoomEnabled = zoomEnabled;
        webView.scrollEnabled = scrollEnabled;
        webView.cacheEnabled = cacheEnabled;
        webView.setLayoutParams(layoutParams);
        host.webView.visible = visible;
        host.webView.load(url, pageTitle);
        host.webView.setVisibility(View.VISIBLE);
    }
}
