package app.core;

import com.moblica.common.xmob.ui.MScreen;

import ultra.lite.mod.components.ComponentsRendererView;

/**
 * The soft keyboard went away: the shown screen is no longer offset by it.
 */
public final class StopScrollTask implements Runnable {
    public final ComponentsRendererView rendererView;

    public StopScrollTask(ComponentsRendererView rendererView) {
        this.rendererView = rendererView;
    }

    @Override
    public void run() {
        MScreen screen = rendererView.windowManager.getComponents();
        if (screen != null) {
            screen.resetScrollOffset();
        }
    }
}
