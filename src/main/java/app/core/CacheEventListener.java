package app.core;

/**
 * Told about the image caches' hits, misses, puts and failed disk reads, per key, for the bitmap
 * and encoded memory caches, the disk cache and its staging area; given the two memory caches to
 * read their sizes.
 */
public interface CacheEventListener {
    void onBitmapCacheHit(CacheEvent cacheEvent);

    void onBitmapCacheMiss(CacheEvent cacheEvent);

    void onBitmapCachePut(CacheEvent cacheEvent);

    void onDiskReadFail(CacheEvent cacheEvent);

    void onDiskCacheHit(CacheEvent cacheEvent);

    void onDiskCacheMiss(CacheEvent cacheEvent);

    void onDiskCachePut(CacheEvent cacheEvent);

    void onEncodedCacheHit(CacheEvent cacheEvent);

    void onEncodedCacheMiss(CacheEvent cacheEvent);

    void onEncodedCachePut(CacheEvent cacheEvent);

    void onStagingAreaHit(CacheEvent cacheEvent);

    void onStagingAreaMiss(CacheEvent cacheEvent);

    void setBitmapCache(ImageCache imageCache);

    void setEncodedCache(ImageCache imageCache);
}
