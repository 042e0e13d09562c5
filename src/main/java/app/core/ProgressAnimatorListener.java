/*
 * Forwards the end of the loading animator to HorizontalProgressDelegate.handleAnimationEnd. It
 * first removes itself from that animator, so the same animator does not call it again.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ProgressAnimatorListener extends AnimatorListenerAdapter {
    public final ProgressAnimatorHolder holder;

    public ProgressAnimatorListener(ProgressAnimatorHolder animatorHolder) {
        holder = animatorHolder;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        holder.delegate.loadingView.loadingAnimator.removeListener(this);
        HorizontalProgressDelegate.handleAnimationEnd(holder.delegate);
    }
}
