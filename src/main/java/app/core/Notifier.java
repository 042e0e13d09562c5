package app.core;

/**
 * Tells one waiting party that its fetch completed, by running its callback on the calling thread
 * (the main thread for ImageFetcher2's completions).
 */
public final class Notifier {
    public static void dispatch(Runnable callback) {
        callback.run();
    }
}
