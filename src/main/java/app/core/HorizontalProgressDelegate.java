package app.core;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import core.ProgressDelegate;
import ultra.lite.mod.R;
import ultra.lite.mod.widget.ScreenTransitionLoadingView;

/**
 * Moves the loading view's horizontal bar on in steps of 20 out of 2000, each step taking the next
 * interval (the session's palette when it sent one, the default intervals otherwise), so the bar
 * slows down as it goes; finish runs it to the end and hides the view.
 */
public final class HorizontalProgressDelegate implements ProgressDelegate {
    public final ScreenTransitionLoadingView loadingView;
    public ProgressBar progressBar;
    /** Set once the bar is finished; ticking stops then. */
    public volatile boolean stopped;
    /** Milliseconds of each of the 100 steps, growing so the bar slows down. */
    public final short[] defaultIntervals = new short[100];
    public final TimeInterpolator interpolator = new DecelerateInterpolator();

    public HorizontalProgressDelegate(ScreenTransitionLoadingView loadingView) {
        this.loadingView = loadingView;
        for (int i = 0; i < defaultIntervals.length; i++) {
            defaultIntervals[i] = (short) (50 + 10 * i);
        }
    }

    @Override
    public void setup() {
        progressBar = (ProgressBar) loadingView.findViewById(R.id.screen_transition_progress);
        if (ScreenTransitionLoadingView.isTransitionEnabled()) {
            ScreenTransitionLoadingView.setupProgressBar(loadingView, progressBar);
        }
        progressBar.setMax(2000);
        progressBar.setProgress(0);
        progressBar.post(new ProgressTickRunnable(this));
    }

    /** Stops the ticking and runs the bar to the end; the view hides when it gets there. */
    public void finish() {
        progressBar.post(new ProgressAnimatorHolder(this));
    }

    /** The bar got to the end: the view hides. */
    public static void handleAnimationEnd(HorizontalProgressDelegate delegate) {
        ScreenTransitionLoadingView.hide(delegate.loadingView);
    }
}
