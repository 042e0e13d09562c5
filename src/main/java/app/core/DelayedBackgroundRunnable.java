/*
 * Runnable that performs one delayed background check on a ForegroundTracker. It tells the
 * listeners about a background transition only the first time the tracker is seen in background,
 * then clears the posted flag so that another check can be posted.
 */
package app.core;

import java.util.List;

public final class DelayedBackgroundRunnable implements Runnable {

    public static final String __redex_internal_original_name = "ultra.lite.mod.background.DelayedBackgroundDetector$1";

    public final ForegroundTracker detector;

    public DelayedBackgroundRunnable(ForegroundTracker tracker) {
        detector = tracker;
    }

    /**
     * Returns true only when this call fires onBackground. If the tracker is not in background,
     * wasBackgrounded is reset to false. A null flag counts as already backgrounded, so no
     * callbacks fire until the flag has first been set false.
     */
    private static boolean processBackgroundState(ForegroundTracker foregroundTracker) {

        if (! foregroundTracker.inBackground) {
            foregroundTracker.wasBackgrounded = false;
            return false;
        }

        boolean wasBackgrounded = foregroundTracker.wasBackgrounded != null
                ? foregroundTracker.wasBackgrounded
                : true;

        if (!wasBackgrounded) {

            // Set before the listeners run, so a later check made while still in background
            // returns false and does not notify again.
            foregroundTracker.wasBackgrounded = true;
             List<BackgroundListener> listeners = foregroundTracker.listeners;
            for ( BackgroundListener listener :  listeners) {
                listener.onBackground();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void run() {
        ForegroundTracker foregroundTracker = detector;
        processBackgroundState(foregroundTracker);
        // Cleared after processing, even when nothing fired, so the tracker may post a new check.
        detector.backgroundCheckPosted = false;
    }
}
