package app.core;

/**
 * One party waiting on a PendingFetch; its callback runs on the main thread once the image is
 * decoded.
 */
public final class FetchListener {
    public final Runnable callback;

    public FetchListener(Runnable callback) {
        this.callback = callback;
    }
}
