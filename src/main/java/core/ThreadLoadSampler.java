package core;

import app.core.ForegroundListener;

/** Samples the thread load while the app is in the foreground. */
public final class ThreadLoadSampler extends ForegroundListener {
    public volatile boolean sampling;

    @Override
    public void onForeground() {
        sampling = true;
    }

    @Override
    public void onBackground() {
        sampling = false;
    }
}
