package com.jakewharton.disklrucache_fb;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the app's renamed copy of com.jakewharton:disklrucache: hands every call on to
 * com.jakewharton.disklrucache.DiskLruCache (one value per entry, app version 1). A00 opens
 * (or creates) the cache in a directory.
 */
public final class DiskLruCache {
    private final com.jakewharton.disklrucache.DiskLruCache cache;

    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache) {
        this.cache = cache;
    }

    public static DiskLruCache A00(File directory, long maxSize) throws IOException {
        return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory, 1, 1, maxSize));
    }

    public com.jakewharton.disklrucache.DiskLruCache.Snapshot get(String key) throws IOException {
        return cache.get(key);
    }

    public com.jakewharton.disklrucache.DiskLruCache.Editor edit(String key) throws IOException {
        return cache.edit(key);
    }

    public boolean remove(String key) throws IOException {
        return cache.remove(key);
    }

    public long getMaxSize() {
        return cache.getMaxSize();
    }

    public void setMaxSize(long maxSize) {
        cache.setMaxSize(maxSize);
    }

    public long size() {
        return cache.size();
    }

    public void flush() throws IOException {
        cache.flush();
    }

    public void close() throws IOException {
        cache.close();
    }
}
