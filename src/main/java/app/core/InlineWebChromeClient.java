/*
 * Connects WebView chrome callbacks to the app. A window closed by the page passes 4 to the
 * session window manager's handleKeyPress, and permission requests are granted in full when the
 * props allow. Load progress becomes a 0..1 fraction posted to the carrier's window manager
 * handler.
 */
package app.core;

import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.moblica.common.xmob.ui.WindowManager;

import ultra.lite.mod.widget.FbInlineWebView;

// Chrome client for the inline web view: handles window close, permission
// requests and load progress.
public final class InlineWebChromeClient extends WebChromeClient {
    public final FbInlineWebView webView;
    public final WebViewProps settings;

    public InlineWebChromeClient(FbInlineWebView webView, WebViewProps settings) {
        this.webView = webView;
        this.settings = settings;
    }

    @Override
    public final void onCloseWindow(WebView view) {
        // The view's closed flag ensures the key press is sent at most once per view.
        if ((FeatureFlags.isEnabled(2052)) && (!webView.closed)) {
            webView.closed = true;
            AppContext.INSTANCE.activeSession.windowManager.handleKeyPress(4);
        }
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        if (settings.allowPermissions) {
            request.grant(request.getResources());
        } else {
            super.onPermissionRequest(request);
        }
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        WindowManagerCarrier carrier = webView.carrier;
        if (carrier != null) {
            // For example, 45 becomes 0.45; nothing is posted while the carrier has no session.
            float progress = newProgress / 100f;
            WebViewProps windowSession = carrier.session;
            if (windowSession != null) {
                WindowManager manager = carrier.manager;
                carrier.manager.handler.post(new ProgressUpdate(manager, windowSession, progress));
            }
        }
    }
}
