package app.core;

import com.moblica.common.xmob.ui.MScreen;

import ultra.lite.mod.components.ComponentsRendererView;

/**
 * The soft keyboard's state changed: the shown screen is offset by its new height while it is
 * shown, and no longer offset once it is hidden.
 */
public final class ScrollStateChangeTask implements Runnable {
    public final ComponentsRendererView rendererView;
    public final boolean shown;
    public final int keyboardHeight;

    public ScrollStateChangeTask(ComponentsRendererView rendererView, boolean shown, int keyboardHeight) {
        this.rendererView = rendererView;
        this.shown = shown;
        this.keyboardHeight = keyboardHeight;
    }

    @Override
    public void run() {
        MScreen screen = rendererView.windowManager.getComponents();
        if (screen == null) {
            return;
        }
        if (shown) {
            screen.setScrollOffset(keyboardHeight);
        } else {
            screen.resetScrollOffset();
        }
    }
}
