/*
 * A runnable that passes its inline video view to InlineVideoView.refreshPlayState, so a
 * play-state refresh can be posted or scheduled.
 */
package app.core;

public final class InlineVideoRefreshTask implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.widget.FBInlineVideoView$1";
    public final InlineVideoView inlineVideoView;

    public InlineVideoRefreshTask(InlineVideoView inlineVideoView) {
        this.inlineVideoView = inlineVideoView;
    }

    @Override
    public final void run() {
        InlineVideoView.refreshPlayState(this.inlineVideoView);
    }
}
