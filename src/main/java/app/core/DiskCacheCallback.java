package app.core;

/**
 * The party an image disk cache (ImagesDiskCache) is opened for; CreateCacheTask hands it to the
 * cache it opens.
 */
public interface DiskCacheCallback {
}
