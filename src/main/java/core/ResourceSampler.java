package core;

import app.core.ForegroundListener;

/** Samples resource use while the app is in the foreground. */
public final class ResourceSampler extends ForegroundListener {
    public static ResourceSampler instance;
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
