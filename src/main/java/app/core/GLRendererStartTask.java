/*
 * A runnable that sets the renderer view's window manager scroll mode to 1. It then refreshes the
 * video server obtained through the AppContext instance.
 */
package app.core;

import ultra.lite.mod.widget.AbstractGLRendererView;

public final class GLRendererStartTask implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.widget.AbstractGLRendererView$1";
    public final AbstractGLRendererView rendererView;

    public GLRendererStartTask(AbstractGLRendererView abstractGLRendererView) {
        this.rendererView = abstractGLRendererView;
    }

    @Override
    public final void run() {
        this.rendererView.windowManager.mScrollMode = 1;
        AppContext.instance.getVideoServerManager().getVideoServer().refresh();
    }
}
