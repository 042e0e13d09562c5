package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends one tick of a loading bar: after the tick's pause the next tick runs.
 */
public final class ProgressTickEndListener extends AnimatorListenerAdapter {
    public final ProgressTickRunnable tick;
    public final long pause;
    private boolean cancelled;

    public ProgressTickEndListener(ProgressTickRunnable tick, long pause) {
        this.tick = tick;
        this.pause = pause;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animator.removeListener(this);
        // A cancelled tick was replaced by the finishing animation, so no tick follows it.
        if (!cancelled) {
            tick.owner.progressBar.postDelayed(tick, pause);
        }
    }
}
