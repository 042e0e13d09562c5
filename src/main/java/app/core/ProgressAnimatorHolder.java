package app.core;

import android.animation.ObjectAnimator;

/**
 * The last step of a loading bar: stops its ticking and animates it to the end, after which the
 * delegate hides the view.
 */
public final class ProgressAnimatorHolder implements Runnable {
    public final HorizontalProgressDelegate delegate;

    public ProgressAnimatorHolder(HorizontalProgressDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        delegate.stopped = true;
        if (delegate.loadingView.loadingAnimator != null) {
            delegate.loadingView.loadingAnimator.cancel();
        }
        delegate.loadingView.loadingAnimator = ObjectAnimator.ofInt(
                delegate.progressBar, "Progress", new int[]{delegate.progressBar.getProgress(), 2000});
        delegate.loadingView.loadingAnimator.setDuration(200L);
        delegate.loadingView.loadingAnimator.addListener(new ProgressAnimatorListener(this));
        delegate.loadingView.loadingAnimator.start();
    }
}
