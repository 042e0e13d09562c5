package app.core;

/**
 * Tells the callback about the controller's open cache session.
 */
public final class CacheOpenTask implements Runnable {
    public final MediaProxyController controller;
    public final CacheCallback callback;

    public CacheOpenTask(MediaProxyController controller, CacheCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onCacheOpened(controller.cacheSession);
    }
}
