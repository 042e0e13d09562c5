package app.core;

/**
 * Told on the main thread when the video cache session asked for is open; the player then reads
 * the video from session.getProxyUrl().
 */
public interface CacheCallback {
    void onCacheOpened(MediaCacheSession session);
}
