package app.core;

import com.moblica.common.xmob.ui.MScreen;

import ultra.lite.mod.components.ComponentsRendererView;

/**
 * The soft keyboard came up: the shown screen is offset by the keyboard's height.
 */
public final class ScrollStateTask implements Runnable {
    public final ComponentsRendererView rendererView;
    public final int keyboardHeight;

    public ScrollStateTask(ComponentsRendererView rendererView, int keyboardHeight) {
        this.rendererView = rendererView;
        this.keyboardHeight = keyboardHeight;
    }

    @Override
    public void run() {
        MScreen screen = rendererView.windowManager.getComponents();
        if (screen != null) {
            screen.setScrollOffset(keyboardHeight);
        }
    }
}
