/*
 * Plays, pauses or toggles the animated image inside a view found by tag, and is meant to run as a
 * Runnable. It looks up the host view under the window manager's root, takes the animatable from
 * the first image item, applies the mode, and may post a follow-up runnable through the window
 * manager. Each failed lookup is reported through the callback with a reason string and ends the
 * task.
 */
package app.core;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.facebook.lntho.ComponentHost;
import com.moblica.common.xmob.ui.MScreen;

import ultra.lite.mod.ui.AndroidWindowManager;

public final class PlayPauseGifTask implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.session.commands.PlayPauseAnimatedGifCommandHandler$1";
    public final byte mode;
    public final short postStartFlag;
    public final short postStopFlag;
    public final MScreen screen;
    public final Connection callback;
    public final AndroidWindowManager windowManager;
    public final String viewTag;

    public PlayPauseGifTask(AndroidWindowManager windowManager, String viewTag, Connection callback, byte mode, short postStartFlag, MScreen screen, short postStopFlag) {
        this.windowManager = windowManager;
        this.viewTag = viewTag;
        this.callback = callback;
        this.mode = mode;
        this.postStartFlag = postStartFlag;
        this.screen = screen;
        this.postStopFlag = postStopFlag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImageController controller;
        // Each failed step below reports its own reason and returns, so a run starts or stops the
        // animation at most once.
        ComponentHost componentHost = (ComponentHost) BaseRendererView.findView(this.windowManager.rootView, this.viewTag);
        if (componentHost == null) {
            GifPlayPauseReporter.report(this.callback, "cant_find_litho_view");
            return;
        }
        if (componentHost.getImageContent().getImageItems().isEmpty()) {
            GifPlayPauseReporter.report(this.callback, "cant_find_drawable");
            return;
        }
        Analytics.ensureReady();
        Drawable drawable = (Drawable) componentHost.getImageContent().getImageItems().get(0);
        Animatable animatable = null;
        // Only a DrawableWrapper2 whose holder has a controller can yield an animatable. Any other
        // first item ends in the missing-animatable report.
        if ((drawable instanceof DrawableWrapper2) && (controller = ((DrawableWrapper2) drawable).holder.controller) != null) {
            animatable = controller.getAnimatable();
        }
        if (animatable == null) {
            GifPlayPauseReporter.report(this.callback, "drawable_doesnt_contain_animatable");
            return;
        }
        // Mode 0 always plays, mode 1 always pauses, any other mode toggles
        if (this.mode == 0 || (this.mode != 1 && !animatable.isRunning())) {
            animatable.start();
            // A nonzero flag posts a follow-up runnable that keeps a reference to this task. For
            // example, mode 2 with a stopped animation starts it, and posts only if postStartFlag
            // is nonzero.
            if (this.postStartFlag != 0) {
                this.windowManager.postRunnable(new StartPostRunnable(this));
                return;
            }
            return;
        }
        animatable.stop();
        if (this.postStopFlag != 0) {
            this.windowManager.postRunnable(new StopPostRunnable(this));
        }
    }
}
