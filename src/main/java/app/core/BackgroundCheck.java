package app.core;

import java.util.List;

/**
 * Runs a while after the last pause: if no activity resumed since, the app has gone to the
 * background and the listeners are told.
 */
public final class BackgroundCheck implements Runnable {
    public final ForegroundTracker tracker;

    public BackgroundCheck(ForegroundTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.backgroundCheckPosted = false;
        if (tracker.inBackground && !Boolean.TRUE.equals(tracker.wasBackgrounded)) {
            tracker.wasBackgrounded = true;
            for (ForegroundListener listener : (List<ForegroundListener>) tracker.listeners) {
                listener.onBackground();
            }
        }
    }
}
