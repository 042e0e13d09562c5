package app.core;

import com.moblica.common.xmob.ui.MScreen;
import com.moblica.common.xmob.ui.WindowManager;

import java.util.HashMap;

/**
 * Hands a web view's load progress (0 to 1) to the window's thread: the shown screen keeps it under
 * the web view's loadingProgressKey (0: the view names none), and the window is drawn again.
 */
public final class ProgressUpdate implements Runnable {
    private final WindowManager manager;
    private final WebViewProps webView;
    private final float progress;

    public ProgressUpdate(WindowManager manager, WebViewProps webView, float progress) {
        this.manager = manager;
        this.webView = webView;
        this.progress = progress;
    }

    @Override
    public void run() {
        MScreen screen = manager.getCurrentScreen();
        if (screen == null || webView.loadingProgressKey == 0) {
            return;
        }
        if (screen.properties == null) {
            screen.properties = new HashMap();
        }
        screen.properties.put(webView.loadingProgressKey, progress);
        manager.repaint();
    }
}
