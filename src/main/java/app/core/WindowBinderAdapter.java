package app.core;

import com.moblica.common.xmob.ui.WindowManager;

import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * Tells the window that a list's items changed, so that it is drawn again.
 */
public final class WindowBinderAdapter {
    public final AndroidWindowManager windowManager;

    public WindowBinderAdapter(AndroidWindowManager windowManager) {
        this.windowManager = windowManager;
    }

    public void onItemsChanged() {
        WindowManager.refreshDisplay(windowManager);
    }
}
