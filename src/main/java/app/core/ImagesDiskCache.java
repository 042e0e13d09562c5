package app.core;

import com.jakewharton.disklrucache_fb.DiskLruCache;

/**
 * One open disk cache of the image disk cache manager (SessionReporter.caches).
 */
public final class ImagesDiskCache {
    public final DiskLruCache cache;
    public final DiskCacheCallback callback;

    public ImagesDiskCache(DiskLruCache cache, DiskCacheCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }
}
