package ultra.lite.mod.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;

import app.core.SecureWebView;

/**
 * The web view that a screen opens over the main layout (ShowWebViewTask): the task sets the
 * options below, then calls load; HideWebViewTask blanks and hides it.
 */
public class FbWebView extends SecureWebView {
    public boolean zoomEnabled;
    public boolean scrollEnabled;
    public boolean cacheEnabled;
    /** False loads the page without showing it: the view stays laid out but see-through. */
    public boolean visible;

    public FbWebView(Context context) {
        super(context);
    }

    public FbWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Applies the options set on this view and loads url; pageTitle labels the page. */
    public void load(Uri url, String pageTitle) {
        WebSettings settings = getSettings();
        settings.setSupportZoom(zoomEnabled);
        settings.setBuiltInZoomControls(zoomEnabled);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(cacheEnabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        setVerticalScrollBarEnabled(scrollEnabled);
        setHorizontalScrollBarEnabled(scrollEnabled);
        setAlpha(visible ? 1.0f : 0.0f);
        setContentDescription(pageTitle);
        loadUrl(url.toString());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without scrolling, drags are swallowed; taps still reach the page.
        if (!scrollEnabled && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
