package app.core;

import android.view.ViewStub;

import ultra.lite.mod.R;
import ultra.lite.mod.widget.DummySurfaceView;

/**
 * Sets up the delegate's views on the main thread: the hidden dummy surface view that the GL probe
 * draws on is inflated from its stub in the main layout, the web view's stub is kept for
 * ShowWebViewTask, then viewsReady is set and its waiters are woken.
 */
public final class DelegateSetupTask extends NamedRunnable {
    public final MainActivityDelegate delegate;

    public DelegateSetupTask(MainActivityDelegate delegate) {
        super("MainActivityDelegate", "setupViews");
        this.delegate = delegate;
    }

    @Override
    public void run() {
        if (delegate.dummySurfaceView == null) {
            ViewStub stub = (ViewStub) delegate.host.findViewById(R.id.dummy_surfaceview_stub);
            delegate.dummySurfaceView = stub != null ? (DummySurfaceView) stub.inflate()
                    : (DummySurfaceView) delegate.host.findViewById(R.id.dummy_surfaceview);
        }
        // The web view's stub, which ShowWebViewTask inflates on first use.
        if (delegate.viewStub == null && delegate.webView == null) {
            delegate.viewStub = (ViewStub) delegate.host.findViewById(R.id.webview_stub);
        }
        synchronized (delegate.viewsLock) {
            delegate.viewsReady = true;
            delegate.viewsLock.notifyAll();
        }
    }
}
