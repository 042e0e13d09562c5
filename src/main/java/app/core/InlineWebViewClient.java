/*
 * Logs each page load to analytics as a started, done or error event tagged with the props'
 * logging id, and decides how link clicks are handled after the first load. onPageStarted and
 * onPageFinished share redirectCount: the first start of a load logs STARTED, each start adds one,
 * and the finish reports the count and resets it to -1. initialLoad is cleared by the first
 * finish. Until then shouldOverrideUrlLoading returns false, so the WebView loads everything
 * itself, redirects included.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

// WebViewClient for the inline web view: logs load events and, after the
// first page has loaded, intercepts navigation according to the settings' mode.
public final class InlineWebViewClient extends WebViewClient {
    private final Context context;
    private WebViewProps settings;
    private boolean initialLoad = true;

    // Redirect counter: -1 == not started; incremented per page start.
    // Reported with the DONE event.
    private int redirectCount = -1;

    public InlineWebViewClient(Context context, WebViewProps settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Maps state 1 to DONE_LOADING, 2 to ERROR and any other value to STARTED_LOADING. Extras are
     * copied first, so the state and id keys override same-named extras. A null logging id is
     * logged as an empty string.
     */
    public final void logLoadEvent(Integer state, Map<String, Object> extras) {
        Map<String, Object> params = new HashMap<>();
        if (extras != null) {
            params.putAll(extras);
        }
        String loggingId = settings.loggingId;
        if (loggingId == null) {
            loggingId = "";
        }
        String eventType;
        switch (state) {
            case 1:
                eventType = "DONE_LOADING";
                break;
            case 2:
                eventType = "ERROR";
                break;
            default:
                eventType = "STARTED_LOADING";
                break;
        }
        params.put("fblite_inline_webview_param_logging_state", eventType);
        params.put("fblite_inline_webview_param_logging_id", loggingId);
        AnalyticsEventBuilder evt = new AnalyticsEventBuilder("fblite_inline_webview");
        evt.setParams(params);
        AnalyticsEvent.log(evt);
    }

    // The app's navigator is its main activity: the link is opened there (no file holds a session
    // navigator that logs the kind of link, type).
    private static void reportNavigation(String type, String detail) {
        AppContext.openUrl(detail, true, false);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (redirectCount == -1) {
            logLoadEvent(LogEventType.STARTED, null);
        }
        redirectCount++;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Map<String, Object> params = new HashMap<>();
        // For one page plus two redirects, the starts take the count from -1 to 0, 1 and 2, so 2
        // is reported.
        params.put("fblite_inline_webview_param_redirects", redirectCount);
        logLoadEvent(LogEventType.DONE, params);
        // After the first finished page, shouldOverrideUrlLoading starts intercepting links.
        initialLoad = false;
        redirectCount = -1;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("fblite_inline_webview_param_error_code", errorCode);
        params.put("fblite_inline_webview_param_error_description", description);
        logLoadEvent(LogEventType.ERROR, params);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!initialLoad) {
            Uri parsedUrl = Uri.parse(url);
            String urlScheme = parsedUrl.getScheme();
            // The fblite and fb schemes are handed to the app before linkHandling is consulted.
            if ("fblite".equalsIgnoreCase(urlScheme)) {
                reportNavigation("d", url);
                return true;
            } else if ("fb".equalsIgnoreCase(urlScheme)) {
                reportNavigation("fb", url);
                return true;
            }
            // Mode 1 returns false so the WebView loads the link. Mode 2 opens it in an external
            // activity when one resolves, else falls back to the default. Modes 3 and 4 call
            // AppContext.openUrl with different flags. Any other value blocks the link.
            switch (settings.linkHandling) {
                case 1:
                    break;
                case 2:
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        ExternalIntentLauncher.getInstance().launch(intent, context);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                case 3:
                    reportNavigation("inline", url);
                    return true;
                case 4:
                    AppContext.openUrl(url, false, false);
                    return true;
                default:
                    return true;
            }
        }
        return false;
    }
}
