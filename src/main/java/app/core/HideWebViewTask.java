/*
 * Stops the host's web view, loads a blank page to clear its content, and hides it with GONE so it
 * takes no layout space.
 */
package app.core;

import android.view.View;

import ultra.lite.mod.widget.FbWebView;

public final class HideWebViewTask extends NamedRunnable {
    public final MainActivityDelegate host;

    public HideWebViewTask(MainActivityDelegate host) {
        super("MainActivityDelegate", "hideWebView");
        this.host = host;
    }

    @Override
    public final void run() {
        // webView must already be inflated, because it is used without a null check.
        FbWebView v = host.webView;
        v.stopLoading();
        v.loadUrl("about:blank");
        host.webView.setVisibility(View.GONE);
    }
}
