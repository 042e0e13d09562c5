/*
 * Advances the horizontal progress bar one step of 20 units toward 2000 with a new ObjectAnimator.
 * The step's timing comes from the palette data when present, otherwise from the default
 * intervals. A ProgressTickEndListener carrying the leftover pause is attached to each animator.
 * Nothing runs once progress reaches 2000 or the owner is stopped.
 */
package app.core;

import android.animation.ObjectAnimator;

public final class ProgressTickRunnable implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.widget.ScreenTransitionLoadingView$HorizontalProgressDelegate$2";
    public final HorizontalProgressDelegate owner;

    public ProgressTickRunnable(HorizontalProgressDelegate us) {
        owner = us;
    }

    @Override
    public final void run() {
        int position = owner.progressBar.getProgress();
        if (position < 2000 && !owner.stopped) {
            // Animate at most 200 ms of the interval; the rest is waited out before the next tick.
            long interval = owner.loadingView.paletteData != null
                    ? owner.loadingView.paletteData[position / 20]
                    : owner.defaultIntervals[position / 20];
            // For example, an interval of 350 gives a 200 ms animation and a 150 ms pause, while
            // 120 gives 120 ms and no pause.
            long segmentDuration = Math.min(interval, 200L);
            long pause = Math.max(interval - 200L, 0L);

            owner.loadingView.loadingAnimator = ObjectAnimator.ofInt(
                    owner.progressBar, "Progress", new int[]{position, position + 20});
            owner.loadingView.loadingAnimator.setDuration(segmentDuration);
            owner.loadingView.loadingAnimator.setInterpolator(owner.interpolator);
            owner.loadingView.loadingAnimator.addListener(
                    new ProgressTickEndListener(this, pause));
            owner.loadingView.loadingAnimator.start();
        }
    }
}
