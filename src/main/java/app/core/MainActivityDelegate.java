package app.core;

/**
 * What the main activity does for the client: it follows the config the server sent.
 */
public final class MainActivityDelegate {
    /** The activity this delegate works for, and its views. */
    public ultra.lite.mod.FBLiteMainActivity host;
    public ActivityViewHolder viewHolder;
    /** The stub the snack bar is inflated from, once looked up. */
    public android.view.ViewStub snackBarViewStub;
    /** The stub the web view is inflated from (R.id.webview_stub), and the web view once inflated (ShowWebViewTask). */
    public android.view.ViewStub viewStub;
    public ultra.lite.mod.widget.FbWebView webView;
    /** The state of the no-connectivity dialog. */
    public final MainActivity2 dialogState = new MainActivity2();
    /** The hidden surface view of the GL probe; viewsReady (guarded by viewsLock) once it is set up. */
    public ultra.lite.mod.widget.DummySurfaceView dummySurfaceView;
    public final Object viewsLock = new Object();
    public volatile boolean viewsReady;

    /** Whether the device has a connected network. */
    public static boolean hasConnection(MainActivityDelegate delegate) {
        return new ConnectivityChecker(delegate.host).isConnected();
    }

    public volatile boolean configLoaded;
    /** Set by an image action from the server: the image is drawn again rather than reused. */
    public boolean forceRedraw;

    /** An image was fetched: a forced redraw asked for by an image action is done. */
    public void reset() {
        forceRedraw = false;
    }

    public void onConfigLoaded() {
        configLoaded = true;
    }
}
