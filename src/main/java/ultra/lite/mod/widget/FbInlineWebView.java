package ultra.lite.mod.widget;

import android.content.Context;

import app.core.SecureWebView;
import app.core.WindowManagerCarrier;

/**
 * A web view shown in place inside a screen: its component and window (carrier), where its
 * chrome client posts the load progress, and whether the page already closed its window.
 */
public class FbInlineWebView extends SecureWebView {
    public WindowManagerCarrier carrier;
    public boolean closed;

    public FbInlineWebView(Context context) {
        super(context);
    }
}
