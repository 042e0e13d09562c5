package core;

import app.core.ForegroundListener;

/** Tells the profiler whether the app is in the foreground. */
public final class FuryForegroundListener extends ForegroundListener {
    public volatile boolean foreground;

    @Override
    public void onForeground() {
        foreground = true;
    }

    @Override
    public void onBackground() {
        foreground = false;
    }
}
